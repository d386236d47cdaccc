/*
 * Adds short command codes and two parameter names to the inherited command constants, all
 * reachable through this one class.
 */
package org.fenribex.iserver.util;

public class Command extends org.fenribex.xima.util.Command {
	
	public static final String GET_ANCHORS = "GA";

	public static final String GET_RESOURCE = "GR";

	public static final String GET_LINK = "GL";

	public static final String ACTIVE_COMPONENT_ACTION = "ACA";

	public static final String REMOTE_METHOD_INVOCATION = "RMI";

	/**
	 * Parameter names are full lowercase words, unlike the abbreviated command codes.
	 */
	public static final String PARAMETER_IMPORT = "import";

	public static final String PARAMETER_DATA = "data";	

}
