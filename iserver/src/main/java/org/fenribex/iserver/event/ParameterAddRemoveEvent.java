package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Parameter;
import org.fenribex.iserver.core.User;

/**
 * Represents an event that is responsible to manage the preferences of a user.
 * 
 */
public class ParameterAddRemoveEvent extends UserEvent {

    /**
     * The user is the event source and the added or removed parameter is kept here, unlike
     * ParameterEvent, where the parameter itself is the source.
     */
    private Parameter parameter;

    /**
     * Initializes the event.
     * 
     * @param user the user.
     * @param parameter the parameter.
     */
    public ParameterAddRemoveEvent(User user, Parameter parameter) {
        super(user);
        this.parameter = parameter;
    }

    /**
     * Returns the parameter.
     * 
     * @return the parameter.
     */
    public Parameter getParameter() {
        return parameter;
    }
}
