package org.fenribex.iserver.event;

/**
 * Selector lifecycle callbacks plus the property and user callbacks from EntityListener.
 * selectorInitialised reports a selector that is present without selectorCreated having fired.
 */
public interface SelectorListener extends EntityListener {

    /**
     * This method is called when a selector has been created to the iServer.
     * 
     * @param e - The created selector.
     */
    void selectorCreated(SelectorEvent e);

    /**
     * This method is called when a selector has been initialised (added/created 
     * without triggering this method).
     * 
     * @param e - The initialised selector.
     */
    void selectorInitialised(SelectorEvent e);
    
    /**
     * This method is called when a selector has been updated.
     * 
     * @param e - The updated selector.
     */
    void selectorUpdated(SelectorEvent e);

    /**
     * This method is called when a selector has been deleted.
     * 
     * @param e - The deleted selector.
     */
    void selectorDeleted(SelectorEvent e);
}
