package org.fenribex.iserver.event;

import org.fenribex.iserver.core.User;

/**
 * Represents an event for a user or a group.
 */
public class UserEvent extends IServerEvent {

    /**
     * Initializes the event.
     * 
     * @param source the user that is the source of the event.
     */
    public UserEvent(User source) {
        super(source);
    }

    /**
     * Returns the user.
     * 
     * @return the user.
     */
    public User getUser() {
        // The cast holds because the only constructor accepts a User. For a GroupEvent this
        // returns the group.
        return (User) getSource();
    }
}
