package org.fenribex.iserver.event;

/**
 * Gets link lifecycle callbacks plus the property and user callbacks from EntityListener.
 * linkInitialised reports a link that is present without linkCreated having fired.
 */
public interface LinkListener extends EntityListener {

    /**
     * This method is called when a link has been created (added) to the
     * iServer.
     * 
     * @param e - The created link.
     */
    void linkCreated(LinkEvent e);

    /**
     * This method is called when a link has been initialised (created/added
     * but without triggering this method).
     * 
     * @param e - The initialised link.
     */
    void linkInitialised(LinkEvent e);
        
    /**
     * This method is called when a link has been updated.
     * 
     * @param e - The updated link.
     */
    void linkUpdated(LinkEvent e);

    /**
     * This method is called when a link has been deleted.
     * 
     * @param e - The deleted link.
     */
    void linkDeleted(LinkEvent e);
}
