/*
 * Builds a configured stub from an activeComponent element. The identifier selects the class
 * through ActiveComponentStubManager. The name, identifier, timeout and key/value parameters are
 * then copied onto the new instance. Null comes back only when no stub could be created.
 */
package org.fenribex.iserver.activecomponent.util;

import java.util.Iterator;

import org.jdom.Element;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;
import org.fenribex.iserver.activecomponent.ActiveComponentStubManager;

/**
 * This class represents a collection of useful methods for {@link ActiveComponent}s.
 * 
 *
 */
public class ActiveComponentTool {

    @SuppressWarnings("unchecked")
    private static void addParameters(ActiveComponentStub ac, Element parameters){
        // Every child of the parameters element is treated as a parameter and must have key and
        // value children. Otherwise getChild returns null and a NullPointerException escapes.
        Iterator<Element> it = parameters.getChildren().iterator();
        while(it.hasNext()){
            Element parameter = it.next();
            ac.addParameter(
                    parameter.getChild("key").getText(),
                    parameter.getChild("value").getText());
        }
    }
    
    /**
     * Creates an {@link ActiveComponentStub} instance from the given <code>activeComponent</code> {@link Element}.
     * 
     * @param activeComponent
     * @return
     */
    public static ActiveComponentStub getStub(Element activeComponent){
        String identifier = activeComponent.getChild("identifier").getText();
        ActiveComponentStub stub = ActiveComponentStubManager.getStub(identifier);
        if (stub == null){
            return null;
        }
        
        stub.setName(activeComponent.getChild("name").getText());
        stub.setIdentifier(identifier);
        // The timeout text must be a decimal integer, or a NumberFormatException reaches the
        // caller.
        stub.setTimeout(Integer.parseInt(
                activeComponent.getChild("timeout").getText()));
        
        addParameters(stub, activeComponent.getChild("parameters"));
        
        return stub;
    }
}
