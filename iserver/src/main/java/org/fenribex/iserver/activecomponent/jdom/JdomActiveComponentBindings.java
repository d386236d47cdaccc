/*
 * Turns a bindings document into a vector of bindings, one per root child, in document order.
 */
package org.fenribex.iserver.activecomponent.jdom;

import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.fenribex.iserver.activecomponent.ActiveComponentBinding;

/**
 * To read the list of bindings.
 * 
 */
public class JdomActiveComponentBindings {

	public static Vector<ActiveComponentBinding> unmarshal(Document bindings) {
		Vector<ActiveComponentBinding> result = new Vector<ActiveComponentBinding>();
		// Every root child is unmarshalled whatever its tag name, so each must hold the three
		// binding children.
		for (Element element : (List<Element>) bindings.getRootElement().getChildren()) {
			result.add(JdomActiveComponentBinding.unmarshal(element));
		}
		return result;
	}
}
