package org.fenribex.iserver.core.resource;

import org.fenribex.iserver.core.Medium;

/**
 * A medium of the <code>omswe</code> type.
 */
public class OMSwe extends Medium {
	@Override
	public String getType() {
		// Must match the type name Resources passes to createInstance when it builds OMSwe
		// instances.
		return Schema.TYPE_OMSWE;
	}
}
