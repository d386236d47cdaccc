/*
 * Exercises the core model through IServer and IServerInstanceManager against one shared
 * workspace. It covers group membership, the deletion of users and entities together with their
 * associations, selectors on layers, event delivery, creators and preferences, and the resource
 * subtypes. Names combine a counter with nanoTime because objects from earlier tests stay in the
 * workspace and several lookups go by name. Listeners are dynamic proxies that record each
 * callback's method name and first argument. Each test reads only the list filled by the listener
 * it registered.
 */
package org.fenribex.iserver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.OMSwe;
import org.fenribex.iserver.core.resource.Resources;
import org.fenribex.iserver.event.IServerListener;
import org.fenribex.iserver.event.LayerEvent;
import org.fenribex.iserver.event.ResourceEvent;
import org.junit.Test;
import org.xdatabase.om.OMObject;

public class CoreModelTest {

   /**
    * This is static, so the number keeps rising across all tests run in one JVM.
    */
   private static int count = 0;

   static String unique(String name) {
      // The first call with "ind" gives ind1- followed by the nanoTime, for example
      // ind1-123456789.
      return name + (++count) + "-" + System.nanoTime();
   }

   static Individual individual() {
      // Every individual made here has the password "secret", which creatorPreferencesAndLabels
      // reads back.
      return IServer.createIndividual(unique("ind"), "an individual", unique("login"), "secret");
   }

   /** A listener that records the name of every listener method called, with its event. */
   static List<Object[]> listen() {
      final List<Object[]> calls = new ArrayList<Object[]>();
      // The handler stores args[0] as the event and returns the Boolean from List.add, which Java
      // discards for void listener methods.
      IServer.addIServerListener((IServerListener) Proxy.newProxyInstance(
            IServerListener.class.getClassLoader(), new Class[] { IServerListener.class },
            (proxy, method, args) -> calls.add(new Object[] { method.getName(), args[0] })));
      return calls;
   }

   @Test
   public void groupCountsDirectAndTransitiveMembers() {
      Individual alice = individual();
      Individual bob = individual();
      // dressGroup gives a Group view of a plain user that createUser made.
      Group group = IServerInstanceManager.dressGroup(IServerInstanceManager.createUser(unique("g"), ""));
      Group subgroup = IServerInstanceManager.dressGroup(IServerInstanceManager.createUser(unique("s"), ""));
      group.addMember(alice);
      group.addMember(subgroup);
      subgroup.addMember(bob);

      // getMembers flattens subgroups, so alice, subgroup and bob count 3, while the direct
      // members are only alice and subgroup, 2.
      assertEquals(3, group.getMembers().size());
      assertEquals(2, group.getDirectMembers().size());
      // The label extension shows the flattened count, 3, not the direct count.
      assertEquals("group (3)", group.getLabelExtension());
      assertTrue(group.isMember(bob));
      assertFalse(group.isDirectMember(bob));

      // Removing the subgroup also drops bob, who was only reachable through it, which leaves
      // alice alone: 1.
      group.removeMember(subgroup);
      assertFalse(group.isMember(bob));
      assertEquals(1, group.getMembers().size());
   }

   @Test
   public void deletingAUserRemovesItsMembershipsAndAccessRights() {
      Individual member = individual();
      Group group = IServerInstanceManager.createGroupInstance(IServer.getWorkspace().createObject(null),
            unique("g"), "");
      group.addMember(member);
      Resource resource = IServer.createResource(unique("r"), individual());
      resource.addAuthorisedUser(member);
      // The listener is added after the setup, so calls.get(0) is the deletion's own event.
      List<Object[]> calls = listen();

      IServerInstanceManager.deleteUser(member);

      assertFalse(group.isMember(member));
      // The access right granted above is gone together with the membership, the Users entry and
      // the workspace object itself.
      assertEquals(0, resource.getAuthorisedUsersFlat().size());
      assertFalse(IServer.collectionUsers().contains(member));
      assertNull(IServer.getWorkspace().getObject(member.getOID()));
      assertEquals("userDeleted", calls.get(0)[0]);
   }

   @Test
   public void deletingAnEntityRemovesItsLinksCreatorAndAccessRights() {
      Individual creator = individual();
      Entity source = IServerInstanceManager.createEntity(unique("e"), creator);
      Resource target = IServer.createResource(unique("r"), creator);
      Link link = IServer.createLink(unique("l"), source, target, creator);
      // Denying the creator access gives the deletion an InaccessibleTo pair to clear.
      source.addUnauthorisedUser(creator);

      IServerInstanceManager.deleteEntity(source);

      // The link itself survives: only the deleted entity's side is removed, leaving 0 sources and
      // the 1 target.
      assertEquals(0, link.getSource().size());
      assertEquals(1, link.getTarget().size());
      assertFalse(IServer.collectionEntities().contains(source));
      assertEquals(0, Link.getLinkBySource(source).size());
      // Both the denial added above and the creator pair made by createEntity are gone.
      assertEquals(0, IServer.associationInaccessibleTo().dr(source).size());
      assertEquals(0, IServer.associationCreatedBy().dr(source).size());
   }

   @Test
   public void selectorKeepsOneLayerAndRefersToItsResource() {
      Selector selector = IServerInstanceManager.createSelectorInstance(IServer.getWorkspace().createObject(null),
            unique("s"));
      Layer first = IServer.createLayer(unique("layer"));
      Layer second = IServer.createLayer(unique("layer"));
      selector.setLayer(first);
      // setLayer replaces the layer rather than adding one: after two calls OnLayer holds a single
      // pair for the selector, pointing at the second layer.
      selector.setLayer(second);
      assertEquals(second, selector.getLayer());
      assertEquals(1, IServer.associationOnLayer().dr(selector).size());

      Resource resource = IServer.createResource(unique("r"), individual());
      resource.addSelector(selector);
      // One addSelector call is visible from both sides: selector.getResource and
      // resource.getSelectors.
      assertEquals(resource, selector.getResource());
      assertTrue(resource.getSelectors().contains(selector));
   }

   @Test
   public void changesFireTheirEventsToRegisteredListeners() {
      TextComp text = IServerInstanceManager.createTextCompInstance(IServer.getWorkspace().createObject(null),
            unique("t"), "first");
      // The text component is created before listening starts, so the first recorded call comes
      // from setContent.
      List<Object[]> calls = listen();

      text.setContent("second");
      assertEquals("resourceUpdated", calls.get(0)[0]);
      assertSame(text, ((ResourceEvent) calls.get(0)[1]).getResource());
      // The event carries the live object, so content read through it is already "second".
      assertEquals("second", ((TextComp) ((ResourceEvent) calls.get(0)[1]).getResource()).getContent());

      calls.clear();
      Layer layer = IServer.createLayer(unique("layer"));
      assertEquals("layerCreated", calls.get(0)[0]);
      assertSame(layer, ((LayerEvent) calls.get(0)[1]).getLayer());

      calls.clear();
      // addProperty refuses a key that already exists, so blue does not overwrite red;
      // removeProperty returns false for a missing key. Only the two calls that succeed fire an
      // event, which gives exactly 2.
      assertTrue(text.addProperty("colour", "red"));
      assertFalse(text.addProperty("colour", "blue"));
      assertEquals("red", text.getProperty("colour"));
      assertTrue(text.removeProperty("colour"));
      assertFalse(text.removeProperty("colour"));
      assertNull(text.getProperty("colour"));
      assertEquals("propertyAdded", calls.get(0)[0]);
      assertEquals("propertyRemoved", calls.get(1)[0]);
      assertEquals(2, calls.size());
   }

   @Test
   public void creatorPreferencesAndLabels() {
      Individual creator = individual();
      Resource resource = IServer.createResource(unique("r"), creator);
      assertTrue(resource.isCreator(creator));
      assertFalse(resource.isCreator(individual()));
      // Without an extension, a resource's label equals its name.
      assertEquals(resource.getName(), resource.getLabel());
      // Looking the individual up by name returns the very instance that was created.
      assertSame(creator, IServer.getIndividual(creator.getName()));
      assertEquals("secret", creator.getPassword());

      Parameter preference = IServer.createPreference("lang", "en");
      creator.addPreference(preference);
      // The preference lies on the range side of HasPreferences, with the user as its domain.
      assertEquals("en", ((Parameter) IServer.associationHasPreferences().dr(creator).range()
            .getFirstInstance()).getValue());
   }

   @Test
   public void resourcesCreateActiveComponentsAndOMSweMedia() {
      Individual creator = individual();
      String name = unique("ac");
      // 500 is the timeout, which is read back as an Integer.
      ActiveComponent ac = Resources.createActiveComponent(name, "HelloWorld", 500, creator);
      ac.addParameter("mode", "fast");
      // Parameters come back as a map keyed by name; one addParameter call gives a size of 1.
      assertEquals("fast", ac.getParameters().get("mode"));
      assertEquals(1, ac.getParameters().size());
      assertEquals(Integer.valueOf(500), ac.getTimeout());
      assertEquals("activeComponent", ac.getType());
      // createActiveComponent makes the component findable by name in the active-components
      // collection and puts it in IServer's resources too.
      assertSame(ac, Resources.collectionActiveComponents().select("name", "=", name).getFirstInstance());
      assertTrue(IServer.collectionResources().contains(ac));

      OMSwe omswe = Resources.createOMSwe(unique("m"), "a page", "http://localhost/page", creator);
      // The URL passed to createOMSwe is kept as the content's mime string.
      assertEquals("http://localhost/page", omswe.getContent().getMime());
      assertEquals("omswe", omswe.getType());
      assertTrue(Resources.collectionOMSwes().contains(omswe));
      // The base object of an OMSwe is itself an OMSwe.
      OMObject base = omswe.getBaseObject();
      assertTrue(base instanceof OMSwe);
   }
}
