package org.fenribex.iserver.activecomponent.stub;

import org.fenribex.iserver.activecomponent.ActiveComponentEvent;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;

/**
 * A stub that is done as soon as it processes its first event.
 *
 */
public abstract class SingleEventStub extends ActiveComponentStub {

    @Override
    public synchronized void processEvent(ActiveComponentEvent event) {
        setDone();
    }

}
