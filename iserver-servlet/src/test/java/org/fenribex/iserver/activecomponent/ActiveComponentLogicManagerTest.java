/*
 * Runs the server-side logic of stored active components through the singleton
 * ActiveComponentLogicManager. store() leaves exactly one component per identifier, aca() finds
 * its logic and calls handleActionRequest with no request, and requests() reads that logic's
 * counter. The tests check a layer move, a DML export, HelloWorld's status with per-identifier
 * counting, and null for missing or unbound components.
 */
package org.fenribex.iserver.activecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;
import org.jdom.Element;
import org.junit.Test;

public class ActiveComponentLogicManagerTest {

   private static String unique(String name) {
      // The nanoTime suffix keeps names unique in the workspace, which all tests share.
      return name + "-" + System.nanoTime();
   }

   /**
    * Each test instance gets its own creator, who is used for every component it stores.
    */
   private final Individual creator = IServer.createIndividual(unique("ind"), "d", unique("login"), "pw");

   /** Stores the one component with the identifier (earlier ones of other tests go), with its parameters. */
   private ActiveComponent store(String identifier, String... parameters) {
      // Each lookup returns a single component, so removal repeats until none is left;
      // getActiveComponent(identifier) then finds only the new one.
      for (ActiveComponent old; (old = Resources.getActiveComponent(identifier)) != null;) {
         Resources.collectionActiveComponents().remove(old);
      }
      // The name is unique per call, while the identifier stays as given, since lookups and
      // bindings go by identifier.
      ActiveComponent component = Resources.createActiveComponent(unique(identifier), identifier, 1000, creator);
      for (int i = 0; i < parameters.length; i += 2) {
         component.addParameter(parameters[i], parameters[i + 1]);
      }
      return component;
   }

   /** The ACA command: the logic of the stored component with the identifier handles the request. */
   private Element aca(String identifier) {
      ActiveComponentLogic logic = ActiveComponentLogicManager.getInstance()
            .getActiveComponent(Resources.getActiveComponent(identifier));
      // The logics tested here answer without a request, so null is passed in its place.
      return logic.handleActionRequest(null);
   }

   private int requests(String identifier) {
      ActiveComponentLogic logic = ActiveComponentLogicManager.getInstance().getActiveComponent(identifier);
      // A logic not yet created counts as 0 requests.
      return logic == null ? 0 : logic.getRequestCounter();
   }

   @Test
   public void layerHandlerMovesTheLayerUp() {
      Layer lower = IServer.createLayer(unique("lower"));
      Layer upper = IServer.createLayer(unique("upper"));
      // lower is created before upper, so it starts below it; moveUp is applied to lower.
      store("LayerHandler", "command", "moveUp", "layer", lower.getName());
      aca("LayerHandler");
      // Layers run from bottom to top, so after the move lower sits directly above upper: upper at
      // index i and lower at i + 1.
      assertEquals(IServer.collectionLayers().indexOf(upper) + 1, IServer.collectionLayers().indexOf(lower));
   }

   @Test
   public void exportDMLWritesItsFile() throws Exception {
      // The temp file is deleted so that only the export can bring it back.
      File dml = File.createTempFile("export", ".dml");
      dml.delete();
      String name = store("ExportDML", "dml", dml.getPath()).getName();
      aca("ExportDML");
      // The exported file must mention the stored component by its unique name.
      assertTrue(new String(Files.readAllBytes(dml.toPath()), "UTF-8").contains(name));
      dml.delete();
   }

   @Test
   public void helloWorldAnswersTheStatusAndRequestsAreCountedPerIdentifier() {
      store("HelloWorld");
      store("Browser");
      // The manager is a singleton whose counters outlast single tests, so the checks compare
      // against the counts read before the calls.
      int hello = requests("HelloWorld");
      int browser = requests("Browser");
      Element status = aca("HelloWorld");
      aca("Browser");
      aca("HelloWorld");
      // Only the first HelloWorld answer is checked; its status code is 201.
      assertEquals("201", status.getChildText("code"));
      // Two HelloWorld calls and one Browser call raise each counter separately: hello + 2 and
      // browser + 1.
      assertEquals(hello + 2, requests("HelloWorld"));
      assertEquals(browser + 1, requests("Browser"));
   }

   @Test
   public void noStoredComponentOrNoBindingGivesNoLogic() {
      ActiveComponentLogicManager manager = ActiveComponentLogicManager.getInstance();
      // The unique identifier was never stored, so the lookup gives no component and the manager
      // gives no logic for it.
      assertNull(manager.getActiveComponent(Resources.getActiveComponent(unique("NoSuchIdentifier"))));
      String unbound = unique("Unbound");
      // A component that is stored but has no bound logic also gives null, whether looked up by
      // component or by identifier.
      assertNull(manager.getActiveComponent(store(unbound)));
      assertNull(manager.getActiveComponent(unbound));
   }
}
