/*
 * Base class holding an active component's name, identifier, timeout and string parameters, with
 * typed readers that parse parameter values on demand. Every typed reader goes through
 * getParameter, so each sees whatever table setParameters last installed. toString reports the
 * name, the identifier and the timeout with a unit suffix.
 */
package org.fenribex.iserver.activecomponent;

import java.util.Hashtable;

import org.sigtec.util.InstanceInfo;

public abstract class ActiveComponent {

	/**
	 * Default timeout for components that never call setTimeout, the largest int value.
	 */
	public static final int TIMEOUT_INIT = Integer.MAX_VALUE;

	private static final String ATTRIBUTE_NAME = "name";

	private static final String ATTRIBUTE_IDENTIFIER = "identifier";

	private static final String ATTRIBUTE_TIMEOUT = "timeout";

	private static final String MS = " ms";

	private String name;

	private String identifier;

	private int timeout = TIMEOUT_INIT;

	private Hashtable<String, String> parameters = new Hashtable<String, String>();

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setParameters(Hashtable<String, String> parameters) {
		// Replaces the table reference rather than copying its entries, so later addParameter
		// calls write into the caller's table.
		this.parameters = parameters;
	}

	public Hashtable<String, String> getParameters() {
		return parameters;
	}

	public void addParameter(String key, String value) {
		// Hashtable rejects null keys and values with NullPointerException.
		parameters.put(key, value);
	}

	/*
	 * Access to parameters
	 */

	public String getParameter(String key) {
		return parameters.get(key); 
	}

	public String getParameterString(String key, String defaultValue) {
		String parameter = getParameter(key);
		return parameter != null ? parameter : defaultValue; 
	}
	
	public boolean getParameterBoolean(String key) {
		// An absent key yields false, since parseBoolean(null) is false; only a case-insensitive
		// "true" yields true.
		return Boolean.parseBoolean(getParameter(key)); 
	}
	
	public int getParameterInteger(String key) {
		return Integer.parseInt(getParameter(key)); 
	}

	public int getParameterInteger(String key, int defaultValue) {
		String parameter = getParameter(key);
		// The default covers only a missing key; a present value such as "abc" still throws
		// NumberFormatException.
		return parameter != null ? Integer.parseInt(parameter) : defaultValue; 
	}
	
	public double getParameterDouble(String key) {
		return Double.parseDouble(getParameter(key)); 
	}

	public double getParameterDouble(String key, double defaultValue) {
		String parameter = getParameter(key);
		return parameter != null ? Double.parseDouble(parameter) : defaultValue; 
	}
	
	@Override
	public String toString() {
		InstanceInfo info = new InstanceInfo(this);
		info.addAttribute(ATTRIBUTE_NAME, name);
		info.addAttribute(ATTRIBUTE_IDENTIFIER, identifier);
		// A timeout of 500 is rendered as "500 ms".
		info.addAttribute(ATTRIBUTE_TIMEOUT, timeout + MS);
		return info.toString();
	}

}
