/*
 * Names of types, attributes and collections used by the resource package, added to the core
 * schema constants.
 */
package org.fenribex.iserver.core.resource;

public class Schema extends org.fenribex.iserver.core.Schema {
	
	/**
	 * Same value as Type.ACTIVE_COMPONENT in this package, which ActiveComponent.getType returns.
	 */
	public final static String TYPE_ACTIVE_COMPONENT = "activeComponent";
  public static final String TYPE_OMSWE = "omswe";
	
	public final static String ACTIVE_COMPONENT_IDENTIFIER = "identifier";
	
	public final static String ACTIVE_COMPONENT_URI = "uri";
	    
	public final static String ACTIVE_COMPONENT_TIMEOUT = "timeout";
	  
  public final static String ACTIVE_COMPONENT_DATA = "data";
  
  public final static String COLLECTION_ACTIVE_COMPONENTS = "ActiveComponents";
  
  public static final String COLLECTION_OMSWES = "OMSwes";
}
