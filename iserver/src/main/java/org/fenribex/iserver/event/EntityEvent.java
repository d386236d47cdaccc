package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Entity;

public class EntityEvent extends IServerEvent {

    /**
     * Constructs an event with an <code>Entity</code>.
     * @param source - The <code>Entity</code> that has been changed or associated with a change somewhere else.
     */
    public EntityEvent(Entity source) {
        super(source);
    }

    /**
     * Returns the <code>Entity</code>.
     * @return - the entity.
     */
    public Entity getEntity() {
        // The cast always holds because the only constructor accepts an Entity.
        return (Entity) getSource();
    }
}
