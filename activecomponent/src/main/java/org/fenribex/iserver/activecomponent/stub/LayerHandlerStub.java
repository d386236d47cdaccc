/*
 * Completes on its first event with no action, supplying only an advice text.
 */
package org.fenribex.iserver.activecomponent.stub;

public class LayerHandlerStub extends EmptyStub {

    private final static String ADVICE = "Perform an operation on a specific layer.";
    
    @Override
    public String getUserAdvice() {
        return ADVICE;
    }
}
