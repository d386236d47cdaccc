package org.fenribex.iserver.core.resource;

/**
 * Defines the possible types of iServer resources.
 */
public class Type {

    // Resource types
    public final static String ACTIVE_COMPONENT = "activeComponent";

}
