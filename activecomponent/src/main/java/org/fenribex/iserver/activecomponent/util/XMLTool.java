package org.fenribex.iserver.activecomponent.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;
import org.xml.sax.InputSource;

/**
 * This class represents a collection of useful XML methods.
 * 
 *
 */
public class XMLTool {
    
    private final static Logger LOGGER = Logger.getLogger(XMLTool.class.getName());
    
    private static SAXBuilder builder = new SAXBuilder();

    static{
        builder.setFactory(new Factory());
        builder.setIgnoringElementContentWhitespace(true);
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }

    /**
     * This method converts a given ActiveComponent XML representation into an {@link ActiveComponentStub} instance.
     * 
     * The XML representation needs to have following defined structure:
     * 
     * <code>
     * <parx>
     *   <activeComponent>
     *     <name>Sample ActiveComponent</name>
     *     <identifier>HelloWorld</identifier>
     *     <timeout>1000000</timeout>
     *     <parameters>
     *       <parameter>
     *         <key></key>
     *         <value></value>
     *       </parameter>
     *       <parameter>
     *         <key></key>
     *         <value></value>
     *       </parameter>
     *       ...
     *     </parameters>
     *   </activeComponent>
     * </parx>
     * </code>
     * 
     * @param xmlRepresentation
     * @return
     */
    public static ActiveComponentStub getStub(String xmlRepresentation){
        InputSource is = new InputSource(new ByteArrayInputStream(xmlRepresentation.getBytes()));
        Document document;
        try {
            document = builder.build(is);
            Element root = document.getRootElement();
            Element activeComponent = root.getChild("activeComponent");
            return ActiveComponentTool.getStub(activeComponent);
        } catch (JDOMException e) {
            LOGGER.log(Level.SEVERE, "", e);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
        return null;
    }
}
