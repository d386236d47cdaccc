package org.fenribex.iserver.event;

/**
 * Does not extend EntityListener. Besides user lifecycle callbacks it receives membership changes
 * as GroupEvent, whose source is the group, and preference additions or removals as
 * ParameterAddRemoveEvent, whose source is the user.
 */
public interface UserListener {

    /**
     * This method is called when a user has been created to the iServer.
     * 
     * @param e the created user.
     */
    void userCreated(UserEvent e);

    /**
     * This method is called when a user has been initialised.
     * 
     * @param e the initialised user.
     */
    void userInitialised(UserEvent e);
    
    /**
     * This method is called when a user has been updated.
     * 
     * @param e the updated user.
     */
    void userUpdated(UserEvent e);

    /**
     * This method is called when a user has been deleted.
     * 
     * @param e the deleted user.
     */
    void userDeleted(UserEvent e);

    /**
     * This method is called when a member has been added to the
     * iServer.
     * 
     * @param e the new member.
     */
    void memberAdded(GroupEvent e);

    /**
     * This method is called when a member has been removed from the
     * iServer.
     * 
     * @param e the removed member.
     */
    void memberRemoved(GroupEvent e);

    /**
     * This method is called when a preference has been added.
     * 
     * @param e the preference added.
     */
    void preferenceAdded(ParameterAddRemoveEvent e);

    /**
     * This method is called when a preference has been removed.
     * 
     * @param e the preference removed.
     */
    void preferenceRemoved(ParameterAddRemoveEvent e);
}
