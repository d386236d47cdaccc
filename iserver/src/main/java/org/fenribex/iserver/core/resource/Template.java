/*
 * A resource subclass that adds no members to Resource.
 */
package org.fenribex.iserver.core.resource;

import org.fenribex.iserver.core.Resource;

public class Template extends Resource {
}
