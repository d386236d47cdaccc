package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Layer;

/**
 * Not an EntityEvent, so layer events carry no entity.
 */
public class LayerEvent extends IServerEvent {
    
    /**
     * Constructs an event with a <code>Layer</code>.
     * @param source - The <code>Layer</code> that has been changed or associated with some other change.
     */
    public LayerEvent(Layer source) {
    	super(source);
    }

       /**
     * Returns the layer.
     * 
     * @return the layer.
     */
    public Layer getLayer() {
        // The cast holds because the only constructor accepts a Layer.
        return (Layer) getSource();
    }
}
