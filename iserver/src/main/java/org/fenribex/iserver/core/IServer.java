/*
 * Static access point over the one workspace that Database provides. Collections and associations
 * are fetched by their Schema names on each call. The create methods make a workspace object,
 * build it through IServerInstanceManager and add it to each collection its type belongs to. A
 * shared listener list receives the events from the fire methods, which Entity and others call
 * after a change.
 */
package org.fenribex.iserver.core;

import java.util.Vector;

import org.sigtec.om.util.Database;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.event.GroupEvent;
import org.fenribex.iserver.event.IServerListener;
import org.fenribex.iserver.event.LayerEvent;
import org.fenribex.iserver.event.LinkEvent;
import org.fenribex.iserver.event.ParameterAddRemoveEvent;
import org.fenribex.iserver.event.ParameterEvent;
import org.fenribex.iserver.event.PropertyAddRemoveEvent;
import org.fenribex.iserver.event.ResourceEvent;
import org.fenribex.iserver.event.SelectorEvent;
import org.fenribex.iserver.event.UserAddRemoveEvent;
import org.fenribex.iserver.event.UserEvent;

/**
 * Entry point of <i>IServer</i>'s public API: the workspace with its collections and associations,
 * the creation of persistent objects, and the events delivered to registered listeners.
 */
public class IServer {

   /** The listeners to which every fire method delivers its event, in registration order. */
   private static Vector<IServerListener> listeners = new Vector<IServerListener>();


   // WORKSPACE ///////////////////////////////////////////////////////////////

   public static OMWorkspace getWorkspace() {
      // Every accessor below goes through this call, so they all see the same Database workspace;
      // nothing is cached here.
      return Database.getWorkspace();
   }


   // COLLECTIONS /////////////////////////////////////////////////////////////

   public static OMCollection collectionEntities() {
      // createResource, createMedium and createLink add their objects here; createIndividual and
      // createLayer do not.
      return getWorkspace().getCollection(Schema.COLLECTION_ENTITIES);
   }

   public static OMCollection collectionResources() {
      return getWorkspace().getCollection(Schema.COLLECTION_RESOURCES);
   }

   public static OMCollection collectionSelectors() {
      return getWorkspace().getCollection(Schema.COLLECTION_SELECTORS);
   }

   public static OMCollection collectionLinks() {
      // createLink adds each new link here as well as to the entities.
      return getWorkspace().getCollection(Schema.COLLECTION_LINKS);
   }

   public static OMCollection collectionMedia() {
      // createMedium adds to entities, resources and media, so a medium is found in all three.
      return getWorkspace().getCollection(Schema.COLLECTION_MEDIA);
   }

   public static OMCollection collectionMovies() {
      return getWorkspace().getCollection(Schema.COLLECTION_MOVIES);
   }

   public static OMCollection collectionImages() {
      return getWorkspace().getCollection(Schema.COLLECTION_IMAGES);
   }

   public static OMCollection collectionWebpages() {
      return getWorkspace().getCollection(Schema.COLLECTION_WEBPAGES);
   }

   public static OMCollection collectionTexts() {
      return getWorkspace().getCollection(Schema.COLLECTION_TEXTS);
   }

   public static OMCollection collectionTemplates() {
      return getWorkspace().getCollection(Schema.COLLECTION_TEMPLATES);
   }

   public static OMCollection collectionUsers() {
      // createIndividual adds each individual both here and to individuals.
      return getWorkspace().getCollection(Schema.COLLECTION_USERS);
   }

   public static OMCollection collectionGroups() {
      return getWorkspace().getCollection(Schema.COLLECTION_GROUPS);
   }

   public static OMCollection collectionIndividuals() {
      return getWorkspace().getCollection(Schema.COLLECTION_INDIVIDUALS);
   }

   public static OMCollection collectionPreferences() {
      return getWorkspace().getCollection(Schema.COLLECTION_PREFERENCES);
   }

   public static OMCollection collectionLayers() {
      // createLayer appends, so this collection runs from the bottom layer to the top layer.
      return getWorkspace().getCollection(Schema.COLLECTION_LAYERS);
   }

   public static OMCollection collectionActiveLayers() {
      return getWorkspace().getCollection(Schema.COLLECTION_ACTIVE_LAYERS);
   }


   // ASSOCIATIONS ////////////////////////////////////////////////////////////

   public static OMAssociation associationHasMembers() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_MEMBERS);
   }

   public static OMAssociation associationHasPreferences() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_PREFERENCES);
   }

   /**
    * Entity.addAuthorisedUser and removeAuthorisedUser change this association, and
    * getAuthorisedUsersFlat reads its range for an entity.
    */
   public static OMAssociation associationAccessibleTo() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_ACCESSIBLE_TO);
   }

   public static OMAssociation associationInaccessibleTo() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_INACCESSIBLE_TO);
   }

   /**
    * Entity.setCreator removes every creator pair of the entity before adding the new one, so each
    * entity has at most one creator here.
    */
   public static OMAssociation associationCreatedBy() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_CREATED_BY);
   }

   public static OMAssociation associationHasSource() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_SOURCE);
   }

   public static OMAssociation associationHasTarget() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_TARGET);
   }

   public static OMAssociation associationOnLayer() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_ON_LAYER);
   }

   public static OMAssociation associationRefersTo() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_REFERS_TO);
   }

   public static OMAssociation associationHasTemplates() {
      return getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_TEMPLATES);
   }


   // CREATION ////////////////////////////////////////////////////////////////

   /**
    * Creates a new layer on top of the layers (collectionLayers runs from bottom to top).
    */
   public static Layer createLayer(String name) {
      // The layer is only appended, so it lands on top; no layer event is fired here.
      Layer layer = IServerInstanceManager.createLayerInstance(getWorkspace().createObject(null), name);
      collectionLayers().add(layer);
      return layer;
   }

   public static Individual createIndividual(String name, String description, String login, String passwd) {
      Individual individual = IServerInstanceManager.createIndividualInstance(
            getWorkspace().createObject(null), name, description, login, passwd);
      // Individuals go into users and individuals, but not into the entities collection.
      collectionUsers().add(individual);
      collectionIndividuals().add(individual);
      return individual;
   }

   public static Resource createResource(String name, Individual creator) {
      Resource resource = IServerInstanceManager.createResourceInstance(getWorkspace().createObject(null), name);
      // A null creator leaves the resource without one, since Entity.setCreator only adds a pair
      // for a non-null creator.
      resource.setCreator(creator);
      collectionEntities().add(resource);
      collectionResources().add(resource);
      return resource;
   }

   public static Medium createMedium(String name, String description, OMMime content, Individual creator) {
      Medium medium = IServerInstanceManager.createMediumInstance(getWorkspace().createObject(null), name,
            description, content);
      medium.setCreator(creator);
      collectionEntities().add(medium);
      collectionResources().add(medium);
      collectionMedia().add(medium);
      return medium;
   }

   public static Link createLink(String name, Entity source, Entity target, Individual creator) {
      Link link = IServerInstanceManager.createLinkInstance(getWorkspace().createObject(null), name);
      link.setCreator(creator);
      // A link starts with exactly one source and one target; Entity.sources() finds it through
      // the source.
      link.addSource(source);
      link.addTarget(target);
      collectionEntities().add(link);
      collectionLinks().add(link);
      return link;
   }

   /**
    * Creates a preference (a parameter); the caller adds it to a user and to collectionPreferences.
    */
   public static Parameter createPreference(String name, String value) {
      // Unlike the other create methods, this adds the preference to no collection and fires
      // preferenceCreated to the listeners.
      Parameter preference = IServerInstanceManager.createParameterInstance(getWorkspace().createObject(null),
            name, value);
      firePreferenceCreated(new ParameterEvent(preference));
      return preference;
   }


   // LOOKUP //////////////////////////////////////////////////////////////////

   public static Individual getIndividual(String name) {
      // When several individuals share a name, only the first one selected is returned.
      return (Individual) collectionIndividuals().select("name", "=", name).getFirstInstance();
   }

   public static Layer getLayer(String name) {
      // Looks up a layer by name; when names repeat, the first selected wins.
      return (Layer) collectionLayers().select("name", "=", name).getFirstInstance();
   }


   // EVENTS //////////////////////////////////////////////////////////////////

   public static void addIServerListener(IServerListener listener) {
      // Listeners are never removed, and the same listener added twice receives each event twice.
      listeners.add(listener);
   }

   public static void fireUserCreated(UserEvent e) {
      // Listeners run one after another on the caller's thread, in registration order; an
      // exception from one stops delivery to the rest.
      for (IServerListener listener : listeners) {
         listener.userCreated(e);
      }
   }

   public static void fireUserDeleted(UserEvent e) {
      for (IServerListener listener : listeners) {
         listener.userDeleted(e);
      }
   }

   public static void fireMemberAdded(GroupEvent e) {
      for (IServerListener listener : listeners) {
         listener.memberAdded(e);
      }
   }

   public static void fireMemberRemoved(GroupEvent e) {
      for (IServerListener listener : listeners) {
         listener.memberRemoved(e);
      }
   }

   public static void firePreferenceAdded(ParameterAddRemoveEvent e) {
      for (IServerListener listener : listeners) {
         listener.preferenceAdded(e);
      }
   }

   public static void firePreferenceCreated(ParameterEvent e) {
      // Fired by createPreference once the preference object exists.
      for (IServerListener listener : listeners) {
         listener.preferenceCreated(e);
      }
   }

   public static void fireLayerCreated(LayerEvent e) {
      for (IServerListener listener : listeners) {
         listener.layerCreated(e);
      }
   }

   public static void fireResourceCreated(ResourceEvent e) {
      for (IServerListener listener : listeners) {
         listener.resourceCreated(e);
      }
   }

   public static void fireResourceUpdated(ResourceEvent e) {
      for (IServerListener listener : listeners) {
         listener.resourceUpdated(e);
      }
   }

   public static void fireSelectorCreated(SelectorEvent e) {
      for (IServerListener listener : listeners) {
         listener.selectorCreated(e);
      }
   }

   public static void fireSelectorUpdated(SelectorEvent e) {
      for (IServerListener listener : listeners) {
         listener.selectorUpdated(e);
      }
   }

   public static void fireLinkCreated(LinkEvent e) {
      for (IServerListener listener : listeners) {
         listener.linkCreated(e);
      }
   }

   public static void fireLinkUpdated(LinkEvent e) {
      for (IServerListener listener : listeners) {
         listener.linkUpdated(e);
      }
   }

   public static void firePropertyAdded(PropertyAddRemoveEvent e) {
      // Entity.addProperty fires this only after the property is stored, and never for a duplicate
      // key.
      for (IServerListener listener : listeners) {
         listener.propertyAdded(e);
      }
   }

   public static void firePropertyRemoved(PropertyAddRemoveEvent e) {
      // Entity.removeProperty fires this with the removed property after storing the shortened
      // list.
      for (IServerListener listener : listeners) {
         listener.propertyRemoved(e);
      }
   }

   public static void fireAuthorisedUserAdded(UserAddRemoveEvent e) {
      // Entity.addAuthorisedUser fires this only when the association add reports a new pair.
      for (IServerListener listener : listeners) {
         listener.authorisedUserAdded(e);
      }
   }

   public static void fireAuthorisedUserRemoved(UserAddRemoveEvent e) {
      for (IServerListener listener : listeners) {
         listener.authorisedUserRemoved(e);
      }
   }

   public static void fireUnauthorisedUserAdded(UserAddRemoveEvent e) {
      // Entity.addUnauthorisedUser fires this only when the inaccessible-to pair was new.
      for (IServerListener listener : listeners) {
         listener.unauthorisedUserAdded(e);
      }
   }

   public static void fireUnauthorisedUserRemoved(UserAddRemoveEvent e) {
      for (IServerListener listener : listeners) {
         listener.unauthorisedUserRemoved(e);
      }
   }
}
