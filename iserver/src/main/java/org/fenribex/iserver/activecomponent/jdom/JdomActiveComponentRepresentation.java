/*
 * Builds a JDOM element describing an active component: its name, identifier, integer timeout and
 * a parameters element with one child per parameter.
 */
package org.fenribex.iserver.activecomponent.jdom;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomStringElement;
import org.fenribex.iserver.activecomponent.ActiveComponent;
import org.fenribex.iserver.jdom.JdomParameter;

public class JdomActiveComponentRepresentation extends Element {

	public JdomActiveComponentRepresentation(ActiveComponent activeComponent) {
		super("activeComponent");

		addContent(new JdomStringElement("name", activeComponent.getName()));
		addContent(new JdomStringElement("identifier", activeComponent.getIdentifier()));
		addContent(new JdomIntegerElement("timeout", activeComponent.getTimeout()));
		// Passes this element explicitly, so addParameters can also append to another
		// representation.
		addParameters(this, activeComponent.getParameters());

	}

	public void addParameters(JdomActiveComponentRepresentation representation, Hashtable<String, String> parameters) {
		// The parameters element is added even when the table is empty.
		Element parametersElement = new Element("parameters");
		representation.addContent(parametersElement);
		// Hashtable iteration order is unspecified, so parameter order in the output need not
		// match insertion order.
		Iterator<Entry<String, String>> iter = parameters.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> parameter = iter.next();
			parametersElement.addContent(new JdomParameter(parameter.getKey(), parameter.getValue()));
		}
	}
}
