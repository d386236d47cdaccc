/*
 * Checks that model objects survive the JDOM mapping. Each object is marshalled to an Element,
 * reparsed as a standalone document, found again by JdomFactory.search and unmarshalled twice.
 * With reuse on, the stored instance comes back; with reuse off, a new instance of the same class
 * is made and stored. The tests cover entities, resources with templates, media, text and active
 * components, layers, individuals and links. They then check that searches miss elements that
 * differ and that whole documents reuse objects only when asked. Unique names keep matches to this
 * run's objects in the shared workspace.
 */
package org.fenribex.iserver.jdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.Group;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Medium;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.TextComp;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;
import org.fenribex.iserver.core.resource.Template;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Test;
import org.sigtec.om.type.Factory;
import org.xdatabase.om.OMInstance;

public class JdomFactoryTest {

   private static int count = 0;

   private static String unique(String name) {
      return name + (++count) + "-" + System.nanoTime();
   }

   /**
    * This is a field initialiser, and JUnit 4 makes a new test instance per method, so every test
    * gets its own creator with its own name and login.
    */
   private final Individual creator = IServer.createIndividual(unique("ind"), "d", unique("login"), "pw");

   /** Marshals the stored object, checks that the search finds it, and unmarshals a copy. */
   private OMInstance roundTrip(OMInstance stored) throws Exception {
      Element element = JdomFactory.marshal(stored);
      // the element stands alone in a document, as it does when it is read from a file
      element = (Element) new org.jdom.input.SAXBuilder().build(new java.io.StringReader(
            new XMLOutputter().outputString(element))).getRootElement().detach();
      // The search finds the stored object, so unmarshalling with reuse on returns that same
      // instance instead of building one.
      assertSame(stored, JdomFactory.search(element).getFirstInstance());
      assertSame(stored, JdomFactory.unmarshal(element, true));
      // With reuse off, a new instance is made even though a match exists; the class check shows
      // that the concrete type is kept.
      OMInstance copy = JdomFactory.unmarshal(element, false);
      assertNotSame(stored, copy);
      assertEquals(stored.getClass(), copy.getClass());
      // The copy stays in the workspace, and testing its collections shows this: the medium copy
      // is found in Movies.
      return copy;
   }

   @Test
   public void entitiesComeBackWithCreatorPropertiesAndAccessRights() throws Exception {
      Entity entity = IServerInstanceManager.createEntity(unique("entity"), creator);
      entity.addProperty("colour", "red");
      entity.addAuthorisedUser(creator);
      Group group = IServerInstanceManager.createGroupInstance(IServer.getWorkspace().createObject(null),
            unique("group"), "g");
      IServer.collectionUsers().add(group);
      IServer.collectionGroups().add(group);
      // The copy must carry both access lists: one authorised individual and one unauthorised
      // group, which was first put into both Users and Groups.
      entity.addUnauthorisedUser(group);

      Entity copy = (Entity) roundTrip(entity);
      assertEquals(entity.getName(), copy.getName());
      // The creator is resolved to the existing individual rather than copied, even though the
      // entity itself was copied.
      assertSame(creator, copy.getCreator());
      assertEquals("red", copy.getProperty("colour"));
      assertTrue(copy.getAuthorisedUsersFlat().contains(creator));
      assertTrue(copy.getUnauthorisedUsersFlat().contains(group));
   }

   @Test
   public void resourcesMediaAndTemplatesComeBack() throws Exception {
      Resource resource = IServer.createResource(unique("resource"), creator);
      Resource templateResource = IServer.createResource(unique("template"), creator);
      // dressTemplate gives a Template view of an ordinary resource, which is put into Templates
      // before it is attached.
      Template template = IServerInstanceManager.dressTemplate(templateResource);
      IServer.collectionTemplates().add(template);
      resource.addTemplate(template);

      Resource copy = (Resource) roundTrip(resource);
      // A plain resource marshals with its class attribute set to "resource", while a template
      // marshals under its own element name, "template".
      assertEquals("resource", JdomFactory.marshal(resource).getAttributeValue(JdomEntity.CLASS_TAG));
      // The copy points at the stored template, so templates are referenced rather than
      // duplicated.
      assertSame(template, copy.getTemplates().getFirstInstance());
      assertEquals("template", JdomFactory.marshal(template).getName());
      assertEquals(template.getName(), ((Template) roundTrip(template)).getName());

      Medium medium = IServer.createMedium(unique("medium"), "a movie",
            Factory.createMime(IServer.getWorkspace(), "http://localhost/movie"), creator);
      IServer.collectionMovies().add(medium);
      Medium mediumCopy = (Medium) roundTrip(medium);
      assertEquals("a movie", mediumCopy.getDescription());
      assertEquals(medium.getContent(), mediumCopy.getContent());
      // Membership of Movies carries over to the copy through marshalling.
      assertTrue(IServer.collectionMovies().contains(mediumCopy));
   }

   @Test
   public void textComponentsAndActiveComponentsComeBack() throws Exception {
      Element text = new Element("textComp");
      text.addContent(new Element("name").setText(unique("text")));
      text.addContent(new Element("creator").addContent(new JdomIndividual(creator)));
      text.addContent(new Element("content").setText("Hello"));
      // This hand-built element (name, creator wrapping a JdomIndividual, content) is stored by
      // the one-argument unmarshal, which resolves the creator to the existing individual.
      TextComp stored = (TextComp) JdomFactory.unmarshal(text);
      assertSame(creator, stored.getCreator());
      assertEquals("Hello", ((TextComp) roundTrip(stored)).getContent());

      ActiveComponent ac = Resources.createActiveComponent(unique("ac"), "HelloWorld", 700, creator);
      Element element = JdomFactory.marshal(ac);
      // An active component marshals under its own element name rather than as a plain resource.
      assertEquals("activeComponent", element.getName());
      ActiveComponent copy = (ActiveComponent) roundTrip(ac);
      assertEquals("HelloWorld", copy.getIdentifier());
      assertEquals(Integer.valueOf(700), copy.getTimeout());
   }

   @Test
   public void layersIndividualsAndLinksComeBack() throws Exception {
      Layer layer = IServer.createLayer(unique("layer"));
      // A JdomLayer is unmarshalled directly, without a reparse: reuse on returns the stored
      // layer, reuse off a new layer with the same name.
      assertSame(layer, JdomLayer.unmarshal(new JdomLayer(layer), true));
      assertEquals(layer.getName(), ((Layer) JdomLayer.unmarshal(new JdomLayer(layer), false)).getName());

      Individual copy = (Individual) roundTrip(creator);
      assertEquals(creator.getLogin(), copy.getLogin());
      // The password comes back as the same text, "pw".
      assertEquals("pw", copy.getPassword());

      Resource source = IServer.createResource(unique("source"), creator);
      Resource target = IServer.createResource(unique("target"), creator);
      Link link = IServer.createLink(unique("link"), source, target, creator);
      Link linkCopy = (Link) roundTrip(link);
      // Each end of the copied link is an object whose "resource" instance is the stored source or
      // target.
      assertSame(source, linkCopy.getSource().getFirstInstance().getInstance("resource"));
      assertSame(target, linkCopy.getTarget().getFirstInstance().getInstance("resource"));
   }

   @Test
   public void searchesMissWhatDiffers() {
      Link link = IServer.createLink(unique("link"), IServer.createResource(unique("s"), creator),
            IServer.createResource(unique("t"), creator), creator);
      Element other = new JdomLink(IServer.createLink(link.getName(), IServer.createResource(unique("s"), creator),
            IServer.createResource(unique("t"), creator), creator));
      // same name and creator, other ends: only the link with those ends matches
      assertEquals(1, JdomLink.search(other).size());
      // Searching with the original link's element also gives exactly one match, the original
      // itself; name and creator alone do not decide a match.
      assertEquals(1, JdomLink.search(new JdomLink(link)).size());
      assertSame(link, JdomLink.search(new JdomLink(link)).getFirstInstance());

      Element stranger = new JdomIndividual(creator);
      // Changing only the password text makes the element match no individual, so the password
      // takes part in the search.
      stranger.getChild("password").setText("other");
      assertTrue(JdomIndividual.search(stranger).isEmpty());
   }

   @Test
   public void aDocumentReusesExistingObjectsOnlyWhenAskedTo() {
      Element individual = new JdomIndividual(creator);
      org.jdom.Document document = new org.jdom.Document(new Element("iserver").addContent(individual));
      JdomIServer.unmarshal(document, true);
      // With reuse on, the existing individual is matched and the count stays at 1; with reuse
      // off, a second individual with the same name is created, giving 2.
      assertEquals(1, IServer.collectionIndividuals().select("name", "=", creator.getName()).size());
      JdomIServer.unmarshal(document, false);
      assertEquals(2, IServer.collectionIndividuals().select("name", "=", creator.getName()).size());
   }
}
