/*
 * Event carrying only its source object, adding nothing to EventObject.
 */
package org.fenribex.iserver.activecomponent;

import java.util.EventObject;

public class ActiveComponentEvent extends EventObject {
    
	public ActiveComponentEvent(Object source) {
        super(source);
    }
}
