/*
 * Writes a layer as an element holding only its name, and reads it back through
 * IServer.createLayer. With the check flag set, a stored layer of the same name in
 * IServer.collectionLayers() is returned instead, so the name is the only key for layers.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;

@SuppressWarnings("serial")
public class JdomLayer extends Element {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomLayer(OMInstance layer) {
        this((Layer) layer, "layer");
    }

    protected JdomLayer(Layer layer, String tag) {
        // Builds a plain element, so no entity or user fields are written, only the name child.
        super(tag);
        addContent(new JdomStringElement("name", layer.getName()));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element layer) {
        return unmarshal(layer, false);
    }

    /**
     * search yields a single instance or null, so the null test alone decides reuse.
     */
    public static OMInstance unmarshal(Element layer, boolean checkForLayer) {
        OMInstance existingLayer = checkForLayer ? search(layer) : null;
        if (existingLayer != null) {
            return existingLayer;
        }

        return IServer.createLayer(getName(layer));
    }

    private static String getName(Element layer) {
        return layer.getChild("name").getText();
    }

    /**
     * Returns the first layer whose name equals the element's name text; any others with that name
     * are ignored.
     */
    private static OMInstance search(Element layer) {

        String newName = getName(layer);

        return IServer.collectionLayers().select("name", "=", newName).getFirstInstance();
    }
}
