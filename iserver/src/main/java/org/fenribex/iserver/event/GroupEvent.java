package org.fenribex.iserver.event;

import org.fenribex.iserver.core.User;

/**
 * Represents an event that is responsible to manage the members of a group.
 * 
 */
public class GroupEvent extends UserEvent {

    private User member;

    /**
     * Initializes the event.
     * 
     * @param group the group.
     * @param member the new/old member.
     */
    public GroupEvent(User group, User member) {
        // The group is the event source, so getUser returns the group and getMember the member.
        super(group);
        this.member = member;
    }

    /**
     * Returns the member.
     * 
     * @return the member.
     */
    public User getMember() {
        return member;
    }
}
