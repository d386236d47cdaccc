/*
 * Writes a key and value pair as an element with key and value children. The pair comes from a
 * Parameter or two strings, under the parameter tag unless another tag is given. Reading has two
 * forms: one builds a Parameter instance on a new workspace object through
 * Factory.createParameterInstance, and the others create a preference through
 * IServer.createPreference.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.om.type.Factory;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Parameter;

@SuppressWarnings("serial")
public class JdomParameter extends Element {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomParameter(Parameter parameter) {
        this(parameter, "parameter");
    }

    public JdomParameter(String key, String value) {
        this(key, value, "parameter");
    }

    protected JdomParameter(Parameter parameter, String tag) {
        // A Parameter's name is written as the key child.
        this(parameter.getName(), parameter.getValue(), tag);
    }

    public JdomParameter(String key, String value, String tag) {
        super(tag);
        addContent(new JdomStringElement("key", key));
        addContent(new JdomStringElement("value", value));

    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static Parameter unmarshal(OMWorkspace ws, Element parameter) {
        // A new workspace object is created on each call, so reading the same element twice gives
        // two separate parameters.
        OMObject object = ws.createObject(null);
        return (Parameter) Factory.createParameterInstance(object, getKey(parameter), getValue(parameter));
    }

    public static OMInstance unmarshal(Element parameter) {
        // Goes to the two-argument form, which returns a preference from IServer.createPreference
        // rather than a Parameter.
        return unmarshal(parameter, false);
    }

    private static String getKey(Element parameter) {
        // A key child is required; without one getChild returns null and getText throws
        // NullPointerException.
        return parameter.getChild("key").getText();
    }

    private static String getValue(Element parameter) {
        return parameter.getChild("value").getText();
    }

    public static OMInstance unmarshal(Element parameter, boolean checkForParameter) {
        // Key and value are read from the children and passed to IServer.createPreference, whose
        // result is returned.
        return IServer.createPreference(getKey(parameter), getValue(parameter));
    }

}
