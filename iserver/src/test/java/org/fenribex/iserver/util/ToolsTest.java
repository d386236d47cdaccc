/*
 * Tests LayerTool's moves and activation, and IServerTool's link lookups, on objects created
 * through IServer. Tests share one store, so each name gets a counter and nanoTime suffix to avoid
 * clashing with objects from other tests. A layer's place is its index in
 * IServer.collectionLayers(): 0 is the bottom and size - 1 the top, as the assertions use it.
 */
package org.fenribex.iserver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;
import org.junit.Test;
import org.xdatabase.om.OMCollection;

public class ToolsTest {

   private static int count = 0;

   private static String unique(String name) {
      return name + (++count) + "-" + System.nanoTime();
   }

   /**
    * Gives -1 for a layer that isn't in the stack.
    */
   private static int position(Layer layer) {
      return IServer.collectionLayers().indexOf(layer);
   }

   @Test
   public void layersMoveWithinTheStackFromBottomToTop() {
      Layer a = IServer.createLayer(unique("a"));
      Layer b = IServer.createLayer(unique("b"));
      Layer c = IServer.createLayer(unique("c"));
      // This is read after the three creations, and c, made last, sits at the top, so new layers
      // go on top: a is at top - 2 and b at top - 1.
      int top = IServer.collectionLayers().size() - 1;
      assertEquals(top, position(c));

      // b swaps with c above it; a second moveUp finds b already at the top and leaves it there.
      LayerTool.moveUp(b);
      assertEquals(top, position(b));
      assertEquals(top - 1, position(c));
      LayerTool.moveUp(b);
      assertEquals(top, position(b));

      // The order is now a, c, b from top - 2 up, so c swaps with a below it: c goes to top - 2
      // and a to top - 1.
      LayerTool.moveDown(c);
      assertEquals(top - 2, position(c));
      assertEquals(top - 1, position(a));

      LayerTool.moveToBottom(b);
      assertEquals(0, position(b));
      // At index 0 moveDown leaves b in place, and top still holds because no layer was added.
      LayerTool.moveDown(b);
      assertEquals(0, position(b));
      LayerTool.moveToTop(b);
      assertEquals(top, position(b));
   }

   @Test
   public void deactivateTopLayerDeactivatesTheTopmostActiveLayerOnly() {
      Layer a = IServer.createLayer(unique("a"));
      Layer b = IServer.createLayer(unique("b"));
      Layer c = IServer.createLayer(unique("c"));
      LayerTool.activateLayer(a);
      LayerTool.activateLayer(b);
      // c, the topmost of the three, is inactive and must be passed over.
      LayerTool.deactivateLayer(c);

      // This skips the inactive c and deactivates only b, the topmost active layer.
      LayerTool.deactivateTopLayer();
      assertTrue(LayerTool.isActive(a));
      assertFalse(LayerTool.isActive(b));

      // with only the bottom layer of several active, it is still found
      LayerTool.deactivateTopLayer();
      assertFalse(LayerTool.isActive(a));
   }

   @Test
   public void incomingAndOutgoingLinksIncludeThoseOfTheSelectors() {
      Individual creator = IServer.createIndividual(unique("ind"), "", unique("login"), "");
      Resource resource = IServer.createResource(unique("r"), creator);
      Resource other = IServer.createResource(unique("o"), creator);
      // The selector is a fresh workspace object dressed as a selector instance.
      Selector selector = IServerInstanceManager.createSelectorInstance(IServer.getWorkspace().createObject(null),
            unique("s"));
      resource.addSelector(selector);
      // createLink takes the source and then the target: in goes from other into resource, out
      // from selector to other, and inSelector from other into selector.
      Link in = IServer.createLink(unique("in"), other, resource, creator);
      Link out = IServer.createLink(unique("out"), selector, other, creator);
      Link inSelector = IServer.createLink(unique("in"), other, selector, creator);

      OMCollection incoming = IServerTool.getIncomingLinks(resource);
      // The two are in, which ends at the resource, and inSelector, which ends at its selector.
      assertEquals(2, incoming.size());
      assertTrue(incoming.contains(in) && incoming.contains(inSelector));
      OMCollection outgoing = IServerTool.getOutgoingLinks(resource);
      // Only out counts, because it starts at the resource's selector.
      assertEquals(1, outgoing.size());
      assertTrue(outgoing.contains(out));
      // other is the source of in and inSelector; out ends at other and is not counted.
      assertEquals(2, IServerTool.getOutgoingLinks(other).size());
   }
}
