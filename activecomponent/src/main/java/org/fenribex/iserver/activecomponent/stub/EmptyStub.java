/*
 * Single-event stub with a no-op finish; subclasses supply only the advice.
 */
package org.fenribex.iserver.activecomponent.stub;

public abstract class EmptyStub extends SingleEventStub {

	@Override
	public void finish() {
	}

}
