/*
 * Static helpers for layer visibility and stacking order, working on two shared collections held
 * by IServer: the set of active layers and the ordered list of all layers, where a higher index
 * means higher in the stack. Activation adds a layer to the active set or removes it. Each move
 * removes a layer from the ordered list and reinserts its base object at a new index.
 * deactivateTopLayer combines the two by scanning the order from the top for the first active
 * layer. Each change is logged.
 */
package org.fenribex.iserver.util;

import java.util.logging.Logger;

import org.xdatabase.om.workspace.OMSObject;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;

public class LayerTool
{

  //--- PRIVATE MEMBERS -----------------------------------------------------

  private static final Logger LOGGER = Logger.getLogger(LayerTool.class.getName());

  private static final String LAYER_PREFIX = "Layer '";

  private static final String LAYER_ACTIVATED = "' has been activated.";

  private static final String LAYER_DEACTIVATED = "' has been deactivated.";

  private static final String LAYER_MOVED_UP = "' has been moved up to position ";

  private static final String LAYER_MOVED_DOWN = "' has been moved down to position ";

  private static final String LAYER_MOVED_TO_TOP = "' has been moved to the top.";

  private static final String LAYER_MOVED_TO_BOTTOM = "' has been moved to the bottom.";

  //--- METHODS -------------------------------------------------------------

  public static void activateLayer(Layer layer)
  {
    IServer.collectionActiveLayers().add(layer);
    LOGGER.info(LAYER_PREFIX + layer + LAYER_ACTIVATED);
  }

  public static void deactivateLayer(Layer layer)
  {
    IServer.collectionActiveLayers().remove(layer);
    LOGGER.info(LAYER_PREFIX + layer + LAYER_DEACTIVATED);
  }

  public static boolean isActive(Layer layer)
  {
    return IServer.collectionActiveLayers().contains(layer);
  }

  /**
   * Deactivates the topmost layer that is currently active.
   */
  public static void deactivateTopLayer()
  {
    int size = IServer.collectionLayers().size();
    for (int i = size - 1; i >= 0; i--)
    {
      // Entries in the ordered list are workspace objects, and the Layer itself is read from their
      // "layer" instance.
      Layer layer = (Layer) ((OMSObject) IServer.collectionLayers().get(i)).getInstance("layer");
      if (isActive(layer))
      {
        deactivateLayer(layer);
        LOGGER.info(LAYER_PREFIX + layer + LAYER_DEACTIVATED);
        break;
      }
    }
  }

  public static void moveUp(Layer layer)
  {
    if (IServer.collectionLayers().contains(layer))
    {
      // Position is looked up through the base object, because that is what the list stores.
      int currentPos = IServer.collectionLayers().indexOf(layer.getBaseObject());
      // The top layer cannot move up. Example with three layers: a layer at index 1 is removed and
      // reinserted at index 2, which is now the end of the two-element list, so it becomes the
      // top.
      if (currentPos < IServer.collectionLayers().size() - 1)
      {
        IServer.collectionLayers().remove(layer);
        IServer.collectionLayers().add(currentPos + 1, layer.getBaseObject());
        LOGGER.info(LAYER_PREFIX + layer + LAYER_MOVED_UP + (currentPos + 1));
      }
    }
  }

  public static void moveDown(Layer layer)
  {
    if (IServer.collectionLayers().contains(layer))
    {
      int currentPos = IServer.collectionLayers().indexOf(layer.getBaseObject());
      // The bottom layer at index 0 stays in place; otherwise a layer at index 2 is removed and
      // reinserted at index 1.
      if (currentPos > 0)
      {
        IServer.collectionLayers().remove(layer);
        IServer.collectionLayers().add(currentPos - 1, layer.getBaseObject());
        LOGGER.info(LAYER_PREFIX + layer + LAYER_MOVED_DOWN + (currentPos - 1));
      }
    }
  }

  public static void moveToTop(Layer layer)
  {
    if (IServer.collectionLayers().contains(layer))
    {
      IServer.collectionLayers().remove(layer);
      // Appending puts the layer at the highest index, which is the top.
      IServer.collectionLayers().add(layer.getBaseObject());
      LOGGER.info(LAYER_PREFIX + layer + LAYER_MOVED_TO_TOP);
    }
  }

  public static void moveToBottom(Layer layer)
  {
    if (IServer.collectionLayers().contains(layer))
    {
      IServer.collectionLayers().remove(layer);
      // Inserting at index 0 makes this the lowest layer and shifts every other layer up by one.
      IServer.collectionLayers().add(0, layer.getBaseObject());
      LOGGER.info(LAYER_PREFIX + layer + LAYER_MOVED_TO_BOTTOM);
    }
  }
}
