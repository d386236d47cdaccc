package org.fenribex.iserver.activecomponent.stub;

/**
 * This is a simple example of an {@link ActiveComponentStub} that prints out "Hello World!".
 *
 *
 */
public class HelloWorldStub extends SingleEventStub {

	private final static String ADVICE = "Simple Hello World Active Component";
	
	private final static String TEXT = "Hello World!";
	
	@Override
	public String getUserAdvice() {
		return ADVICE;
	}

	@Override
	public void finish() {
		System.out.println(TEXT);
	}
}
