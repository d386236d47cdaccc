/*
 * Maps identifiers to their logic and stub names read from an XML resource on the classpath,
 * loaded once when getInstance first builds the single instance. The resource's root children are
 * unmarshalled into bindings and stored in one table keyed by identifier, which later addBinding
 * and removeBinding calls change in place. Lookups return the bound name, or log a warning and
 * return null.
 */
package org.fenribex.iserver.activecomponent;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.fenribex.iserver.activecomponent.jdom.JdomActiveComponentBindings;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class ActiveComponentResolver extends DefaultHandler {

	private static final Logger LOGGER = Logger.getLogger(ActiveComponentResolver.class.getName());
	
	private static ActiveComponentResolver instance = null;

	private static final String ACTIVE_COMPONENTS = "ActiveComponents.xml";

	private static final String LOADING = "Loading active component mappings from '";

	private static final String XML_NOT_FOUND = "Could not find XML file: ";

	private static final String ADDED_BINDING = "Added binding for '";

	private static final String NO_LOGIC = "No active component logic found for identifier '";

	private static final String NO_STUB = "No active component stub for identifier '";

	private Hashtable<String, ActiveComponentBinding> bindings = new Hashtable<String, ActiveComponentBinding>();
	
	private ActiveComponentResolver() {
		// getResource returns null when the file is absent, and the NullPointerException that
		// openStream then causes is caught below, leaving the table empty.
		URL activeComponentsPath = getClass().getClassLoader().getResource(ACTIVE_COMPONENTS);
		LOGGER.log(Level.INFO, LOADING + activeComponentsPath + "'");
		SAXBuilder builder = new SAXBuilder();
		builder.setFactory(new Factory());
		builder.setIgnoringElementContentWhitespace(true);
		try {
			InputSource is = new InputSource(activeComponentsPath.openStream());
			Document document = builder.build(is);
			addBindings(JdomActiveComponentBindings.unmarshal(document));
		} catch (Exception e) {
			// Any exception, including parse errors, lands here and is logged; the resolver is
			// still built, with whatever bindings were added before the failure.
			LOGGER.log(Level.SEVERE, XML_NOT_FOUND + e.getMessage());
		}
	}

	private void addBindings(Vector<ActiveComponentBinding> bindings) {
		for (ActiveComponentBinding binding: bindings) {
			addBinding(binding);
		}
	}
	
	public static ActiveComponentResolver getInstance() {
		// Builds the instance, and so reads the XML, only on the first call.
		if (instance == null)
			instance = new ActiveComponentResolver();
		return instance;
	}

	public String getLogic(String identifier) {
		ActiveComponentBinding binding = bindings.get(identifier);
		if (binding != null) {
			return binding.getLogic();
		}
		LOGGER.log(Level.WARNING, NO_LOGIC + identifier + "'");
		return null;
	}

	public String getStub(String identifier) {
		ActiveComponentBinding binding = bindings.get(identifier);
		if (binding != null) {
			return binding.getStub();
		}
		LOGGER.log(Level.WARNING, NO_STUB + identifier + "'");
		return null;
	}

	private void addBinding(ActiveComponentBinding binding) {
		LOGGER.log(Level.INFO, ADDED_BINDING + binding.getIdentifier() + "': LOGIC = '" + binding.getLogic() + "', STUB = '" + binding.getStub() + "'");
		// A later binding with the same identifier replaces the earlier one, so the last entry in
		// the file wins; a null identifier makes Hashtable.put throw.
		bindings.put(binding.getIdentifier(), binding);
	}

	public void addBinding(String identifier, String logic, String stub) {
		addBinding(new ActiveComponentBinding(identifier, logic, stub));
	}

	public void removeBinding(String identifier) {
		bindings.remove(identifier);
	}
}
