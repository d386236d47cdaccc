package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Selector;

public class SelectorEvent extends EntityEvent {
    
    /**
     * Constructs a selector event with a <code>Selector</code>.
     * @param source - The <code>Selector</code> that was changed or associated with a change somehow else.
     */
    public SelectorEvent(Selector source) {
    	super(source);
    }

    /**
     * Returns the selector.
     * 
     * @return the selector.
     */
    public Selector getSelector() {
        // The cast holds because the only constructor accepts a Selector.
        return (Selector)getEntity();
    }
}
