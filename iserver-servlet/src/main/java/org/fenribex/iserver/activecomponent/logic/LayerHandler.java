/*
 * Changes the layer stack as a side effect of initialisation. init, which the manager runs on
 * every ACA request for this component, reads the command parameter and dispatches it to
 * LayerTool. deactivateTop needs no layer, while each other command needs a layer parameter that
 * IServer.getLayer resolves to an existing layer. Missing parameters, unknown layers and unknown
 * commands are only logged, never thrown, and the action request itself is answered by
 * EmptyLogic's status reply.
 */
package org.fenribex.iserver.activecomponent.logic;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.util.LayerTool;

/**
 * This ActiveComponentLogic handles layers. The layers can be 
 * activated, deactivated and moved to different locations in the layer stack.
 */
public class LayerHandler extends EmptyLogic
{

    // -----------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(LayerHandler.class.getName());

    private static final String INITIALISED = "LayerHandler ActiveComponentLogic has been initialised.";

    private static final String INVALID_COMMAND = "Invalid command '";

    /**
     * Names of the component parameters read with getParameter; the command values below are
     * compared against the command parameter.
     */
    public static final String COMMAND = "command";

    public static final String LAYER = "layer";

    private static final String NO_LAYER = "No 'layer' parameter has been defined";

    private static final String NO_LAYER_FOUND = "The layer could not be found in the database: '";

    public static final String COMMAND_ACTIVATE_LAYER = "activate";

    public static final String COMMAND_DEACTIVATE_LAYER = "deactivate";

    public static final String COMMAND_DEACTIVATE_TOP_LAYER = "deactivateTop";

    public static final String COMMAND_MOVE_UP = "moveUp";

    public static final String COMMAND_MOVE_DOWN = "moveDown";

    public static final String COMMAND_MOVE_TO_TOP = "moveToTop";

    public static final String COMMAND_MOVE_TO_BOTTOM = "moveToBottom";

    // -----------------------------------------------------------------------------------
    // Instance variables
    // -----------------------------------------------------------------------------------

    private String command;

    // -----------------------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------------------

    public LayerHandler()
    {
    }

    // -----------------------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void init()
    {
        // Runs EmptyLogic's init, which does nothing.
        super.init();

        LOGGER.log(Level.INFO, INITIALISED);

        // Get arguments.

        command = getParameter(COMMAND);

        // Logs the raw value, so an absent parameter shows as command = null.
        LOGGER.log(Level.INFO, COMMAND + " = " + command);

        // Handle command.
        handleCommand(command);
    }

    // -----------------------------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------------------------

    private void handleCommand(String command)
    {
        // Checked first because it is the only command that needs no layer. equals is called on
        // the constant, so a null command cannot throw here.
        if (COMMAND_DEACTIVATE_TOP_LAYER.equals(command))
        {
            LayerTool.deactivateTopLayer();
        }
        else
        {
            // Read for every other command, including a null or misspelled one. With the command
            // absent but a valid layer given, the chain below ends in the last else and logs
            // Invalid command 'null'.
            String layerName = getParameter(LAYER);

            if (layerName != null)
            {
                // A name with no matching layer is logged at SEVERE, and the command is skipped.
                Layer layer = IServer.getLayer(layerName);
                if (layer != null)
                {
                    if (COMMAND_ACTIVATE_LAYER.equals(command))
                    {
                        LayerTool.activateLayer(layer);
                    }
                    else if (COMMAND_DEACTIVATE_LAYER.equals(command))
                    {
                        LayerTool.deactivateLayer(layer);
                    }
                    else if (COMMAND_MOVE_UP.equals(command))
                    {
                        LayerTool.moveUp(layer);
                    }
                    else if (COMMAND_MOVE_DOWN.equals(command))
                    {
                        LayerTool.moveDown(layer);
                    }
                    else if (COMMAND_MOVE_TO_TOP.equals(command))
                    {
                        LayerTool.moveToTop(layer);
                    }
                    else if (COMMAND_MOVE_TO_BOTTOM.equals(command))
                    {
                        LayerTool.moveToBottom(layer);
                    }
                    else
                    {
                        // Unlike the missing-layer cases, an unknown command is logged only at
                        // INFO level.
                        LOGGER.info(INVALID_COMMAND + command + "'");
                    }
                }
                else
                {
                    LOGGER.log(Level.SEVERE, NO_LAYER_FOUND + layerName + "'");
                }
            }
            else
            {
                LOGGER.log(Level.SEVERE, NO_LAYER);
            }
        }
    }
}
