package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Resource;

/**
 * Represents an event corresponding to a <code>Resource</code>.  
 * 
 */
public class ResourceEvent extends EntityEvent {
    
    /**
     * Constructs an event with a <code>Resource</code>.
     * @param source - The resource that was changed or associated with a change somehow else.
     */
    public ResourceEvent(Resource source) {
    	super(source);
    }

    /**
     * Returns the resource.
     * 
     * @return the resource.
     */
    public Resource getResource()
    {
        // The cast holds because the only constructor accepts a Resource, and getEntity returns
        // that same source object.
        return (Resource)getEntity();
    } 
}
