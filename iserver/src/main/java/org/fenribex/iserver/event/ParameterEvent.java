/*
 * Event whose source is a Parameter; getParameter casts the source back for the PreferenceListener
 * callbacks that receive it.
 */
package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Parameter;

public class ParameterEvent extends IServerEvent {

    public ParameterEvent(Parameter parameter) {
        super(parameter);
    }

    /**
     * Returns the parameter.
     * 
     * @return the parameter.
     */
    public Parameter getParameter() {
        return (Parameter) getSource();
    }
}
