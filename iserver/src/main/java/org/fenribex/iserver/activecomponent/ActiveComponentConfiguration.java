package org.fenribex.iserver.activecomponent;

/**
 * Constitutes a class for active components configuration
 */
public class ActiveComponentConfiguration {

	

}
