package org.fenribex.iserver.activecomponent;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

public abstract class ActiveComponentLogic extends ActiveComponent
{

    private org.fenribex.iserver.core.resource.ActiveComponent activeComponent;

    private int requestCounter = 0;

    public ActiveComponentLogic()
    {
    }

    public void init(org.fenribex.iserver.core.resource.ActiveComponent activeComponent)
    {
        this.activeComponent = activeComponent;
        this.setName(activeComponent.getName());
        this.setIdentifier(activeComponent.getIdentifier());
        if (activeComponent.getTimeout() != null)
        {
            this.setTimeout(activeComponent.getTimeout());
        }
        this.setParameters(activeComponent.getParameters());
    }

    /**
     * This method is called after the ActiveComponent has been initialised.
     */
    public abstract void init();

    /**
     * Returns the core active component that this logic is associated with.
     * 
     * @return the core active component that this logic is associated with.
     */
    public org.fenribex.iserver.core.resource.ActiveComponent getActiveComponent()
    {
        return activeComponent;
    }

    /**
     * Handles the action request.
     * 
     * @param request
     *            the request that contains the arguments.
     */
    public abstract Element handleActionRequest(HttpServletRequest request);

    /**
     * Increases the request counter that counts the number of requests that
     * this active component has handled.
     */
    public void increaseRequestCounter()
    {
        requestCounter++;
    }

    /**
     * Returns the number of requests that this active component has handled.
     * 
     * @return the number of requests that this active component has handled.
     */
    public int getRequestCounter()
    {
        return requestCounter;
    }

    /**
     * Resets the request counter to zero.
     */
    public void resetRequestCounter()
    {
        requestCounter = 0;
    }

}
