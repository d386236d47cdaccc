/*
 * Default logic whose init does nothing and which answers every action request with a status
 * element: code 201 and a message saying the request cannot be handled. The other logic classes
 * extend it to inherit this reply.
 */
package org.fenribex.iserver.activecomponent.logic;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.jdom.JdomStatus;

/**
 * This class is just to show a message that the specified action is not implemented yet.
 */
public class EmptyLogic extends ActiveComponentLogic
{
    
    private static final Logger LOGGER = Logger.getLogger(EmptyLogic.class.getName());

    private static final String ACTION_REQUEST = "Handle action request.";

    public EmptyLogic()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init()
    {
    
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element handleActionRequest(HttpServletRequest request)
    {
        LOGGER.log(Level.INFO, ACTION_REQUEST);
        // The same element is returned whatever parameters the request carries.
        return new JdomStatus(201, "Impossible to handle active component request.");
    }

}
