package org.fenribex.iserver.event;

/**
 * Unlike the link, resource and selector listeners, this does not extend EntityListener.
 * layerInitialised reports a layer that was added without layerCreated firing.
 */
public interface LayerListener {

    /**
     * This method is called when a layer has been created (added) to the
     * iServer.
     * 
     * @param e the created layer.
     */
    void layerCreated(LayerEvent e);

    /**
     * This method is called when a layer has been initialised (created/added
     * without this action being triggered).
     * 
     * @param e - The initialised layer.
     */
    void layerInitialised(LayerEvent e);
    
    /**
     * This method is called when a layer has been updated.
     * 
     * @param e the updated layer.
     */
    void layerUpdated(LayerEvent e);

    /**
     * This method is called when a layer has been deleted.
     * 
     * @param e the deleted layer.
     */
    void layerDeleted(LayerEvent e);

    /**
     * This method is called when a layer has been moved.
     * 
     * @param e the moved layer.
     */
    void layerMoved(LayerEvent e);
}
