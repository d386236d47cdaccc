/*
 * Plain holder tying an identifier to a logic name and a stub name, with a string form for
 * logging.
 */
package org.fenribex.iserver.activecomponent;

import org.sigtec.util.InstanceInfo;

public class ActiveComponentBinding {

	private static final String ATTRIBUTE_IDENTIFIER = "identifier";

	private static final String ATTRIBUTE_STUB = "stub";

	private static final String ATTRIBUTE_LOGIC = "logic";

	private String identifier;

	private String stub;

	private String logic;

	/**
	 * Leaves all fields null so unmarshalling can fill them through the setters.
	 */
	public ActiveComponentBinding() {

	}

	/**
	 * Takes logic before stub, unlike the field order, so callers must pass arguments in this
	 * order.
	 */
	public ActiveComponentBinding(String identifier, String logic, String stub) {
		this.identifier = identifier;
		this.stub = stub;
		this.logic = logic;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setStub(String stub) {
		this.stub = stub;
	}

	public String getStub() {
		return stub;
	}

	public void setLogic(String logic) {
		this.logic = logic;
	}

	public String getLogic() {
		return logic;
	}

	@Override
	public String toString() {
		InstanceInfo info = new InstanceInfo(this);
		info.addAttribute(ATTRIBUTE_IDENTIFIER, identifier);
		info.addAttribute(ATTRIBUTE_STUB, stub);
		info.addAttribute(ATTRIBUTE_LOGIC, logic);
		return info.toString();
	}
}
