package org.fenribex.iserver.event;

/**
 * Resource lifecycle callbacks plus the property and user callbacks from EntityListener.
 * resourceInitialised reports a resource that is present without resourceCreated having fired.
 */
public interface ResourceListener extends EntityListener {

    /**
     * This method is called when a resource has been created(added) to the iServer.
     * 
     * @param e - The created resource.
     */
    void resourceCreated(ResourceEvent e);

    /**
     * This method is called when a resource has been initialised without triggering 
     * the creation (adding) of the resource.
     * 
     * @param e - The initialised resource.
     */
    void resourceInitialised(ResourceEvent e);
    
    /**
     * This method is called when a resource has been updated.
     * 
     * @param e - The updated resource.
     */
    void resourceUpdated(ResourceEvent e);

    /**
     * This method is called when a resource has been deleted.
     * 
     * @param e - The deleted resource.
     */
    void resourceDeleted(ResourceEvent e);
}
