/*
 * Tells whether an XML string describes an active component binding by parsing it and looking for
 * an activeComponent child directly under the root, sharing one builder configured once in the
 * static block.
 */
package org.fenribex.iserver.activecomponent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.fenribex.iserver.activecomponent.jdom.JdomActiveComponentBinding;
import org.xml.sax.InputSource;

public class XMLParser {

	private static final Logger LOGGER = Logger.getLogger(XMLParser.class.getName());
	
	private static SAXBuilder builder = new SAXBuilder();

	static {
		builder.setFactory(new Factory());
		builder.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities in parsed representations
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	public static boolean isActiveComponent(String xmlRepresentation) {
		InputSource is = new InputSource(new ByteArrayInputStream(xmlRepresentation.getBytes()));
		Document document;
		try {
			document = builder.build(is);
			// Only direct children count: "<x><activeComponent/></x>" gives true, while a root
			// that is itself activeComponent with no such child gives false.
			return document.getRootElement().getChild(JdomActiveComponentBinding.AC_BINDING_TAG) != null;
		} catch (JDOMException e) {
			LOGGER.log(Level.SEVERE, "", e);
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "", e);
		}
		// Malformed input is logged and reported as false.
		return false;
	}
}
