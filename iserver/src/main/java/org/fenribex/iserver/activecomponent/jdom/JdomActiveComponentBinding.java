/*
 * Converts an ActiveComponentBinding to and from a JDOM element with identifier, stub and logic
 * text children. The public constructor uses the activeComponent tag; the protected one lets a
 * subclass choose another tag with the same children.
 */
package org.fenribex.iserver.activecomponent.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.fenribex.iserver.activecomponent.ActiveComponentBinding;

public class JdomActiveComponentBinding extends Element {

	public static final String AC_BINDING_TAG = "activeComponent";

	public static final String ELEMENT_IDENTIFIER = "identifier";

	public static final String ELEMENT_STUB = "stub";

	public static final String ELEMENT_LOGIC = "logic";

	public JdomActiveComponentBinding(ActiveComponentBinding activeComponentBinding) {
		this(activeComponentBinding, AC_BINDING_TAG);
	}

	protected JdomActiveComponentBinding(ActiveComponentBinding activeComponentBinding, String tag) {
		super(tag);
		// Children are written in identifier, stub, logic order.
		addContent(new JdomStringElement(ELEMENT_IDENTIFIER, activeComponentBinding.getIdentifier()));
		addContent(new JdomStringElement(ELEMENT_STUB, activeComponentBinding.getStub()));
		addContent(new JdomStringElement(ELEMENT_LOGIC, activeComponentBinding.getLogic()));
	}

	public static ActiveComponentBinding unmarshal(Element activeComponentBinding) {
		ActiveComponentBinding result = new ActiveComponentBinding();
		// Each child must exist: getChild returns null for a missing one, and getText on it throws
		// NullPointerException.
		result.setIdentifier(activeComponentBinding.getChild(ELEMENT_IDENTIFIER).getText());
		result.setStub(activeComponentBinding.getChild(ELEMENT_STUB).getText());
		result.setLogic(activeComponentBinding.getChild(ELEMENT_LOGIC).getText());
		return result;
	}

}
