/*
 * Combines the seven listener interfaces into one type for implementers.
 */
package org.fenribex.iserver.event;

public interface IServerListener extends EntityListener, LayerListener, LinkListener, PreferenceListener, ResourceListener, SelectorListener, UserListener {
}
