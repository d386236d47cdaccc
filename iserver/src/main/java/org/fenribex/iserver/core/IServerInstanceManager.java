package org.fenribex.iserver.core;

import org.xdatabase.om.OMObject;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.core.resource.Template;
import org.fenribex.iserver.event.LayerEvent;
import org.fenribex.iserver.event.LinkEvent;
import org.fenribex.iserver.event.ResourceEvent;
import org.fenribex.iserver.event.SelectorEvent;
import org.fenribex.iserver.event.UserEvent;

/**
 * Manages <i>IServer</i>'s instances. This class is part of the public API of <i>IServer</i> and
 * is used for creating instances including dependent attributes and associations.
 */
public class IServerInstanceManager {

   // USER ////////////////////////////////////////////////////////////////////

   /**
    * Creates a new user.
    * 
    * @param baseObject the base object (package).
    * @param name the name of the user.
    * @param description the description of the user.
    * @return the new user.
    */
   public static User createUserInstance(OMObject baseObject,
                                         String name,
                                         String description) {
      // The event fires before the name and description are set, so listeners receive a user that
      // has neither yet.
      User newUser = (User) baseObject.getWorkspace().createInstance(
            "user", baseObject);
      IServer.fireUserCreated(new UserEvent(newUser));
      newUser.setName(name);
      newUser.setDescription(description);
      return newUser;
   }
   
   /**
    * Creates a new user in the workspace and adds it to the user collection.
    * 
    * @param name the name of the user.
    * @param description the description of the user.
    * @return the new user.
    */
   public static User createUser(String name, String description) {
      // Every user created here gets its own base object.
      OMObject baseObject = IServer.getWorkspace().createObject(null);
      User newUser = createUserInstance(baseObject, name, description);
      // Only users made through this method join the user collection. Calling createUserInstance
      // alone leaves them out.
      IServer.collectionUsers().add(newUser);
      return newUser;
   }
   
   /**
    * Deletes a user together with its associations from the workspace.
    * 
    * @param user the user to be deleted.
    */
   public static void deleteUser(User user) {
      // Order: the user leaves the collection, then its associations are cleared, then the event
      // fires, and only then is the base object deleted. Listeners therefore get the user while
      // its base object still exists.
      IServer.collectionUsers().remove(user);
      
      System.out.println("BEFORE = " + IServer.associationHasMembers().size());
      
      // delete all memberships of the user
      IServer.associationHasMembers().remove(new Object[]{null,user});
      
      System.out.println("AFTER = " + IServer.associationHasMembers().size());
      
      // delete all preferences of the user
      IServer.associationHasPreferences().remove(new Object[]{user,null});
      
      // delete all access (authorisateduser) relationsships
      IServer.associationAccessibleTo().remove(new Object[]{null,user});
      // Here the user is the second element of both access associations. In deleteEntity the
      // entity is the first element of the same associations.
      IServer.associationInaccessibleTo().remove(new Object[]{null,user});

      // delete user
      IServer.fireUserDeleted(new UserEvent(user));
      // This runs after the deleted event and after every association pattern has been removed.
      IServer.getWorkspace().deleteObject(user.getBaseObject());
      
      System.out.println("AFTER AGAIN = " + IServer.associationHasMembers().size());
   }


   // GROUP ///////////////////////////////////////////////////////////////////

   /**
    * Dresses a user object as group.
    * 
    * @param user the user object.
    * @return the new group.
    */
   public static Group dressGroup(User user) {
      // The group is created on the user's existing base object, not on a new one. No event fires
      // here. The only creation event for a group is the user-created event from
      // createUserInstance.
      return (Group) user.getWorkspace().createInstance("group",
            user.getBaseObject());
   }

   /**
    * Creates a new group.
    * 
    * @param baseObject the base object (package).
    * @param name the name of the group.
    * @param description the description of the group.
    * @return the new group.
    */
   public static Group createGroupInstance(OMObject baseObject,
                                           String name,
                                           String description) {
      // The user must exist first, because the group is dressed onto that user's base object.
      User user = createUserInstance(baseObject, name, description);
      return dressGroup(user);
   }


   // INDIVIDUAL //////////////////////////////////////////////////////////////

   /**
    * Dresses a user object as individual.
    * 
    * @param user the user object.
    * @param login the login of the individual.
    * @param passwd the password of the individual.
    * @return the new individual.
    */
   public static Individual dressIndividual(User user,
                                            String login,
                                            String passwd) {
      // The individual shares the user's base object. Login and password are set on the dressed
      // instance, after the user-created event has already fired.
      Individual newIndividual = (Individual) user.getWorkspace()
            .createInstance("individual", user.getBaseObject());
      newIndividual.setLogin(login);
      newIndividual.setPasswd(passwd);
      return newIndividual;
   }

   /**
    * Creates a new individual.
    * 
    * @param baseObject the base object (package).
    * @param name the name of the individual.
    * @param description the description of the individual.
    * @param login the login of the individual.
    * @param passwd the password of the individual.
    * @return the new individual.
    */
   public static Individual createIndividualInstance(OMObject baseObject,
                                                     String name,
                                                     String description,
                                                     String login,
                                                     String passwd) {
      // The user is created first, so its event carries no login or password.
      User user = createUserInstance(baseObject, name, description);
      return dressIndividual(user, login, passwd);
   }



   // LAYER ///////////////////////////////////////////////////////////////////

   /**
    * Creates a new layer.
    * 
    * @param baseObject the base object (package).
    * @param name the name of the layer.
    * @return the new layer.
    */
   public static Layer createLayerInstance(OMObject baseObject, String name) {
      // As with users, the created event fires before the name is set.
      Layer newLayer = (Layer) baseObject.getWorkspace().createInstance("layer",
            baseObject);
      IServer.fireLayerCreated(new LayerEvent(newLayer));
      newLayer.setName(name);
      return newLayer;
   }


   // ENTITY //////////////////////////////////////////////////////////////////

   /**
    * Creates a new class entity to be stored in the workspace.
    * 
    * @param baseObject the base object (package).
    * @param name the name of the entity.
    * @return the object to be stored in the workspace.
    */
   public static Entity createEntityInstance(OMObject baseObject, String name) {
      // A plain entity fires no event. Resource, selector and link creation fire their own events
      // after dressing.
      Entity newEntity = (Entity) baseObject.getWorkspace().createInstance("entity",
            baseObject);
      newEntity.setName(name);
      return newEntity;
   }
   
   /**
    * Creates a new persistant (in the workspace) class entity.
    * 
    * @param name the name of the entity.
    * @param creator the creator of the entity.
    * @return the entity that was created.
    */
   public static Entity createEntity(String name, Individual creator) {
      // Each entity created here gets its own base object. The creator is set before the entity
      // joins the collection.
      OMObject baseObject = IServer.getWorkspace().createObject(null);
      Entity newEntity = createEntityInstance(baseObject, name);
      newEntity.setCreator(creator);
      // Only entities made through this method join the entity collection.
      IServer.collectionEntities().add(newEntity);
      return newEntity;
   }

   /**
    * Deletes an existing entity together with its associations from the workspace.
    * 
    * @param entity the entity to be deleted.
    */
   public static void deleteEntity(Entity entity) {

      // remove entity from collection
      IServer.collectionEntities().remove(entity);
      
      // delete all associations with source
      IServer.associationHasSource().remove(new Object[]{null, entity});
      
      // delete all associations with target
      IServer.associationHasTarget().remove(new Object[]{null, entity});
      
      // delete created by association
      IServer.associationCreatedBy().remove(new Object[]{entity,null});
      
      // delete all access (authorisateduser) relationsships
      IServer.associationAccessibleTo().remove(new Object[]{entity,null});
      // Unlike deleteUser, the entity is the first element here. No deleted event fires for
      // entities.
      IServer.associationInaccessibleTo().remove(new Object[]{entity,null});

      // delete entity
      IServer.getWorkspace().deleteObject(entity.getBaseObject());
   }


   // RESOURCE ////////////////////////////////////////////////////////////////

   /**
    * Transforms a new resource object to a resource.
    * 
    * @param baseResource the new resource (entity) object.
    * @return the new resource.
    */
   public static Resource dressResource(Entity baseResource) {
      // The resource shares the entity's base object, so it carries the name set by
      // createEntityInstance.
      return (Resource) baseResource.getWorkspace().createInstance(
            "resource", baseResource.getBaseObject());
   }

   /**
    * Creates a new resource.
    * 
    * @param baseObject the base object (package) of the new entity.
    * @param name the name of the entity.
    * @return the new resource.
    */
   public static Resource createResourceInstance(OMObject baseObject, String name) {
      // The name is already set on the entity before the event fires. This differs from users and
      // layers, where the event comes first.
      Entity baseEntity = createEntityInstance(baseObject, name);
      Resource newResource = dressResource(baseEntity);
      // The event fires only after dressing, so listeners get the Resource instance.
      IServer.fireResourceCreated(new ResourceEvent(newResource));
      return newResource;
   }


   // SELECTOR ////////////////////////////////////////////////////////////////

   /**
    * Dresses a new selector for an entity.
    * 
    * @param baseEntity the new entity.
    * @return the new selector.
    */
   public static Selector dressSelector(Entity baseEntity) {
      // The selector shares the entity's base object. No event fires here.
      return (Selector) baseEntity.getWorkspace().createInstance(
            "selector", baseEntity.getBaseObject());
   }

   /**
    * Creates a new selector.
    * 
    * @param baseObject the base object (package) of the new entity.
    * @param name the name of the entity.
    * @return the new selector.
    */
   public static Selector createSelectorInstance(OMObject baseObject,
                                                 String name) {
      Entity selectorEntity = createEntityInstance(baseObject, name);
      Selector newSelector = dressSelector(selectorEntity);
      // The selector-created event fires after dressing, once the name is set.
      IServer.fireSelectorCreated(new SelectorEvent(newSelector));
      return newSelector;
   }


   // LINK ////////////////////////////////////////////////////////////////////

   /**
    * Dresses a new link-object as link.
    * 
    * @param baseLink to link-object.
    * @return the dressed link.
    */
   public static Link dressLink(Entity baseLink) {
      // The link shares the entity's base object. No event fires here.
      return (Link) baseLink.getWorkspace().createInstance("link",
            baseLink.getBaseObject());
   }

   /**
    * Creates a new link:
    * 
    * @param baseObject the base object (package).
    * @param name the name of the link.
    * @return the new link.
    */
   public static Link createLinkInstance(OMObject baseObject, String name) {
      Entity baseLink = createEntityInstance(baseObject, name);
      Link newLink = dressLink(baseLink);
      // The link-created event fires after dressing, once the name is set.
      IServer.fireLinkCreated(new LinkEvent(newLink));
      return newLink;
   }


   // MEDIUM //////////////////////////////////////////////////////////////////

   /**
    * Dresses a new resource object as medium.
    * 
    * @param baseResource the new resource object.
    * @param description the description of the medium.
    * @param content the content of the medium.
    * @return the new medium.
    */
   public static Medium dressMedium(Resource baseResource,
                                    String description,
                                    OMMime content) {
      // The medium shares the resource's base object. Description and content are set after
      // dressing.
      Medium newMedium = (Medium) baseResource.getWorkspace().createInstance(
            "medium", baseResource.getBaseObject());
      newMedium.setDescription(description);
      newMedium.setContent(content);
      return newMedium;
   }

   /**
    * Creates a new medium:
    * 
    * @param baseObject the base object (package) of the new entity.
    * @param name the name of the entity.
    * @param description the description of the entity.
    * @param content the content of the medium.
    * @return the new medium.
    */
   public static Medium createMediumInstance(OMObject baseObject,
                                             String name,
                                             String description,
                                             OMMime content) {
      // The resource-created event fires inside this call, before the description and content are
      // set.
      Resource baseResource = createResourceInstance(baseObject, name);
      return dressMedium(baseResource, description, content);
   }



   // TEXTCOMPONENT ///////////////////////////////////////////////////////////

   /**
    * Dresses a resource object as text component.
    * 
    * @param baseResource the new resource object.
    * @param content the content of the text component.
    * @return the new textcomponent.
    */
   public static TextComp dressTextComp(Resource baseResource, String content) {
      // The text component shares the resource's base object. Setting the content goes through
      // TextComp.setContent, which fires a resource-updated event.
      TextComp newTextComp = (TextComp) baseResource.getWorkspace().createInstance(
            "textComp", baseResource.getBaseObject());
      newTextComp.setContent(content);
      return newTextComp;
   }

   /**
    * Creates a new text component:
    * 
    * @param baseObject the base object (package) of the new entity.
    * @param name the name of the entity.
    * @param content the content of the text component.
    * @return the new textcomponent.
    */
   public static TextComp createTextCompInstance(OMObject baseObject,
                                                 String name,
                                                 String content) {
      // Creation therefore fires a resource-created event followed by a resource-updated event for
      // the content.
      Resource newResource = createResourceInstance(baseObject, name);
      return dressTextComp(newResource, content);
   }


   // PARAMETER ///////////////////////////////////////////////////////////////

   /**
    * Creates a new parameter object.
    * 
    * @param baseObject the base object.
    * @param name the name of the parameter,
    * @param value the value of the paremter.
    * @return the new parameter object.
    */
   public static Parameter createParameterInstance(OMObject baseObject,
                                                   String name,
                                                   String value) {
      // No event fires when a parameter is created.
      Parameter newParameter = 
            (Parameter) baseObject.getWorkspace().createInstance(
            "parameter", baseObject);
      newParameter.setName(name);
      newParameter.setValue(value);
      return newParameter;
   }


   // TEMPLATE ////////////////////////////////////////////////////////////////

   /**
    * Dresses a resource object as template.
    * 
    * @param baseEntity the resource object.
    * @return the new template.
    */
   public static Template dressTemplate(Resource baseEntity) {
      // The template shares the resource's base object. No event fires here.
      return (Template) baseEntity.getWorkspace().createInstance(
            "template", baseEntity.getBaseObject());
   }
}
