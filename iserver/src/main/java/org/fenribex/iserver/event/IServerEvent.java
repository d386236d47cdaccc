package org.fenribex.iserver.event;

import java.util.EventObject;

/**
 * Root of the iServer event hierarchy.
 */
public class IServerEvent extends EventObject {

    /**
     * Constructs the event object with a source.
     * 
     * @param source the source of the event.
     */
    public IServerEvent(Object source) {
        // EventObject throws IllegalArgumentException on a null source, so every event needs one.
        super(source);
    }
}
