/*
 * Extends the generic command servlet with iServer commands. GA, GR and GL look up a workspace
 * object by the i parameter and return its anchors, its marshalled resource or its link as a JDOM
 * element. ACA routes an action request to the logic the manager resolves for the identifier
 * parameter. import rolls back the workspace and imports the data parameter as XML. Other
 * commands, a null name, an unresolved ACA and a finished import all reach
 * OmsCommandServlet.processCommand.
 */
package org.fenribex.iserver.servlet;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.sigtec.util.MIME;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.activecomponent.ActiveComponentLogicManager;
import org.fenribex.iserver.authoring.Import;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.resource.Resources;
import org.fenribex.iserver.jdom.JdomAnchors;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomLink;
import org.fenribex.xima.jdom.OmsJdomWarning;
import org.fenribex.xima.servlet.OmsCommandServlet;

/**
 * Handles the iServer commands and passes all other commands on to
 * OmsCommandServlet.
 */
public abstract class CommandServlet extends OmsCommandServlet
{

    // -----------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(CommandServlet.class.getName());

    private static final String NO_ACTIVE_COMPONENT = "No active component found for identifier : ";

    // -----------------------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------------------

    public CommandServlet()
    {
    }

    // -----------------------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------------------

    /**
     * Handles the commands for the iServer, i.e. GA, GR, GL, ACA and import.
     * 
     * @param commandName
     *            the name of the command
     * @param request
     *            the associated HttpServletRequest
     * @param response
     *            the assocaited HttpServletResponse
     */
    @Override
    public Element processCommand(String commandName, HttpServletRequest request, HttpServletResponse response)
    {
        try
        {
            // A null command name skips every iServer branch and goes straight to the superclass.
            if (commandName != null)
            {
                if (commandName.equals("GA"))
                {
                    return getSources(request.getParameter("i"));
                }
                else if (commandName.equals("GR"))
                {
                    return getResource(request.getParameter("i"));
                }
                else if (commandName.equals("GL"))
                {
                    return getLink(request.getParameter("i"));
                }
                else if (commandName.equals("ACA"))
                {
                    // Get ActiveComponentLogic identifier.
                    String identifier = request.getParameter("identifier");
                    // The content type is set before the logic is resolved, so it is already set
                    // when resolution fails and the request falls through.
                    response.setContentType(MIME.toString(25));

                    // Get ActiveComponentLogic and handle action request.
                    ActiveComponentLogic activeComponentLogic = ActiveComponentLogicManager.getInstance()
                            .getActiveComponent(Resources.getActiveComponent(identifier));

                    // Resolving through the manager also re-runs the logic's init methods and
                    // counts the request, so logics such as LayerHandler act before
                    // handleActionRequest is called.
                    if (activeComponentLogic != null)
                    {
                        return activeComponentLogic.handleActionRequest(request);
                    }
                    else
                    {
                        // This branch has no return after the log, so ACA is handed on to the
                        // superclass.
                        LOGGER.log(Level.SEVERE, NO_ACTIVE_COMPONENT + identifier);
                    }
                }
                else if (commandName.equals("import"))
                {
                    String data = request.getParameter("data");
                    Database.getWorkspace().rollback();

                    // Import data.
                    Import.importXML(data);
                }

            }

        }
        catch (NumberFormatException ex)
        {
            // A NumberFormatException from any branch above becomes a warning element instead of
            // reaching the superclass.
            return new OmsJdomWarning("Wrong number of arguments");
        }

        // Also reached after every import, since the import branch returns nothing of its own.
        return super.processCommand(commandName, request, response);
    }

    // -----------------------------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------------------------

    private Element getSources(String entityID)
    {
        // The id is resolved in the workspace and viewed as its entity instance; the anchors are
        // those returned by entity.sources().
        Entity entity = (Entity) getWorkspace().getObject(entityID).getInstance("entity");
        return new JdomAnchors(entity.sources());
    }

    private Element getResource(String resourceID)
    {
        Resource resource = (Resource) getWorkspace().getObject(resourceID).getInstance("resource");
        // The resource goes through Polymorphism.getLeafInstance, and JdomFactory marshals the
        // result rather than the resource view itself.
        return JdomFactory.marshal(Polymorphism.getLeafInstance(resource));
    }

    private Element getLink(String linkID)
    {
        // Follows the same lookup pattern as getSources, using the object's link view wrapped in a
        // JdomLink.
        Link link = (Link) getWorkspace().getObject(linkID).getInstance("link");
        return new JdomLink(link);
    }
}
