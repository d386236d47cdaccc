package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Link;

public class LinkEvent extends EntityEvent {
    
    /**
     * Contructs a link event with a <code>Link</code>.
     * @param source - The <code>Link</code> that was changed or associated with a change somehow else.
     */
    public LinkEvent(Link source) {
    	super(source);
    }

    /**
     * Returns the link.
     * 
     * @return the link.
     */
    public Link getLink() {
        // The cast holds because the only constructor accepts a Link.
        return (Link) getEntity();
    }
}
