package org.fenribex.iserver.util;

public class Parameter extends org.fenribex.xima.util.Parameter {
	
	
	/**
	 * Changing a value changes the key every user must match, and compiled callers keep the old
	 * one.
	 */
	public final static String IDENTIFIER = "identifier";
	
	public final static String METHOD = "method";

	public final static String SIDE = "side"; // paper side of imported
												// document
	
	public final static String STUB = "stub"; // type of server stub
	
	public final static String LOGIC = "logic"; // type of business logic
	

}
