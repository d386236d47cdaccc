/*
 * Placeholder logic inheriting EmptyLogic's no-op init and status reply.
 */
package org.fenribex.iserver.activecomponent.logic;

public class TTSEngine extends EmptyLogic
{
	
}
