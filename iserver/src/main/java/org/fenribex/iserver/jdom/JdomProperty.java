/*
 * Writes a Property, or a key and value given as strings, as an element with key and value
 * children, and reads such an element back into a new Property. The default tag is parameter, the
 * same as JdomParameter's, so both write the same element shape.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.fenribex.iserver.util.Property;

@SuppressWarnings("serial")
public class JdomProperty extends Element {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomProperty(Property property) {
        this(property, "parameter");
    }

    public JdomProperty(String key, String value) {
        this(key, value, "parameter");
    }

    protected JdomProperty(Property property, String tag) {
        // The property's key and value become the key and value children.
        this(property.getKey(), property.getValue(), tag);
    }

    public JdomProperty(String key, String value, String tag) {
        super(tag);
        addContent(new JdomStringElement("key", key));
        addContent(new JdomStringElement("value", value));

    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static Property unmarshal(Element property) {
        // The element's own tag is not checked. Both children are required; a missing one makes
        // getChild return null and getText throw.
        return new Property(getKey(property), getValue(property));
    }

    private static String getKey(Element parameter) {
        return parameter.getChild("key").getText();
    }

    private static String getValue(Element parameter) {
        return parameter.getChild("value").getText();
    }

}
