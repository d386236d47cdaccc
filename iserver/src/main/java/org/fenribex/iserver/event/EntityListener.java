package org.fenribex.iserver.event;

/**
 * Link, resource and selector listeners inherit these callbacks. Property changes and user changes
 * are reported separately, and authorised and unauthorised users each have their own add and
 * remove callback.
 */
public interface EntityListener {

    /**
     * This method is called when a property has been added.
     * 
     * @param e the event.
     */
    void propertyAdded(PropertyAddRemoveEvent e);

    /**
     * This method is called when a property has been removed.
     * 
     * @param e the event.
     */
    void propertyRemoved(PropertyAddRemoveEvent e);

    /**
     * This method is called when an authorised user has been added.
     * 
     * @param e the event.
     */
    void authorisedUserAdded(UserAddRemoveEvent e);

    /**
     * This method is called when an authorised user has been removed.
     * 
     * @param e the event.
     */
    void authorisedUserRemoved(UserAddRemoveEvent e);

    /**
     * This method is called when an unauthorised user has been added.
     * 
     * @param e the event.
     */
    void unauthorisedUserAdded(UserAddRemoveEvent e);

    /**
     * This method is called when an unauthorised user has been removed.
     * 
     * @param e the event.
     */
    void unauthorisedUserRemoved(UserAddRemoveEvent e);
}
