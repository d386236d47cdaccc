/*
 * Converts entities to and from JDOM elements. Marshalling writes the name, an optional creator,
 * authorised and unauthorised user lists and a properties list; the last three are always present,
 * even when empty. Unmarshalling either returns an existing entity that search matches by name and
 * creator, or creates one from the name and creator and then adds users and properties. The
 * creator and property parameters may appear inline or be referenced by an id attribute. In the id
 * case the element must belong to a sigtec Document so the reference can be resolved.
 */
package org.fenribex.iserver.jdom;

import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.jdom.element.JdomSubElement;
import org.sigtec.jdom.id.Document;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.Group;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.util.Property;

public class JdomEntity extends Element
{
   private static final Logger LOGGER = Logger.getLogger(JdomEntity.class
         .getName());

   public static final String CLASS_TAG = "type_name";

   private static final String NO_CREATOR = "No creator is defined for entity '";

   /**
    * Takes OMInstance so that JdomFactory.marshal can find this constructor reflectively. The
    * argument must be an Entity.
    */
   public JdomEntity(OMInstance entity)
   {
      this((Entity) entity, "entity");
   }

   protected JdomEntity(Entity entity, String tag)
   {
      super(tag);
      addContent(new JdomStringElement("name", entity.getName()));
      if (entity.getCreator() != null)
      {
         addContent(new JdomSubElement("creator", new JdomIndividual(entity
               .getCreator())));
      }
      addAuthorisedUsers(this, entity.getAuthorisedUsersFlat());
      addUnauthorisedUsers(this, entity.getUnauthorisedUsersFlat());
      addProperties(this, entity.getProperty());
   }

   /**
    * The type tests run on the instance returned by Polymorphism.getLeafInstance, checking
    * Individual before Group. A user that is neither is left out of the element.
    */
   private void addAuthorisedUsers(JdomEntity entity,
         OMCollection authorisedUsers)
   {
      Element authorised = new Element("authorised");
      for (OMIterator users = authorisedUsers.instances(); users.hasNext();)
      {
         OMInstance currentUser = Polymorphism
               .getLeafInstance(users.next());
         if (currentUser instanceof Individual)
         {
            authorised.addContent(new JdomIndividual(currentUser));
         }
         else if (currentUser instanceof Group)
         {
            authorised.addContent(new JdomGroup((Group) currentUser, false));
         }
      }
      entity.addContent(authorised);
   }

   private void addUnauthorisedUsers(JdomEntity entity,
         OMCollection unauthorisedUsers)
   {
      // Same scheme as the authorised list, written under an unauthorised element.
      Element unauthorised = new Element("unauthorised");
      for (OMIterator users = unauthorisedUsers.instances(); users.hasNext();)
      {
         OMInstance currentUser = Polymorphism
               .getLeafInstance(users.next());
         if (currentUser instanceof Individual)
         {
            unauthorised.addContent(new JdomIndividual(currentUser));
         }
         else if (currentUser instanceof Group)
         {
            unauthorised.addContent(new JdomGroup((Group) currentUser, false));
         }
      }
      entity.addContent(unauthorised);
   }

   private void addProperties(JdomEntity entity,
         Collection<Property> properties)
   {
      // The element is attached before it is filled. JDOM holds the child by reference, so the
      // output is the same either way, and an empty collection still leaves an empty properties
      // element.
      Element propertiesElement = new Element("properties");
      entity.addContent(propertiesElement);
      for (Property property : properties)
      {
         propertiesElement.addContent(new JdomProperty(property));
      }
   }

   public static OMInstance unmarshal(Element entity)
   {
      // Defaults to no lookup, so each call creates a new entity. JdomFactory.unmarshal with one
      // argument passes true instead.
      return JdomEntity.unmarshal(entity, false);
   }

   public static OMInstance unmarshal(Element entity, boolean checkForEntity)
   {
      OMCollection entities = checkForEntity ? search(entity) : null;

      if (entities != null && !entities.isEmpty())
      {
         return entities.getFirstInstance();
      }
      else
      {
         Entity newEntity = IServerInstanceManager.createEntity(
               getName(entity), getCreator(entity));
         // Users and properties are added after creation, because createEntity receives only the
         // name and the creator.
         addAuthorisedUsers(newEntity, entity.getChild("authorised"));
         addUnauthorisedUsers(newEntity, entity.getChild("unauthorised"));
         unmarshalProperties(entity, newEntity);
         return newEntity;
      }
   }

   private static Individual getCreator(Element entity)
   {
      // The creator element may be null when none is found; it is passed on with the check flag
      // set to true, as for listed individuals.
      return (Individual) JdomIndividual.unmarshal(getCreatorElement(entity),
            true);
   }

   /**
    * Prefers a nested creator/individual element. Otherwise it resolves a creator id attribute
    * through the owning sigtec Document. With neither, it logs a severe message and returns null.
    */
   private static Element getCreatorElement(Element entity)
   {
      Element creator = entity.getChild("creator");
      if (creator != null)
      {
         return creator.getChild("individual");
      }
      else
      {
         Attribute creatorAttribute = entity.getAttribute("creator");
         if (creatorAttribute != null)
         {
            // the creator is referenced by id elsewhere in the document
            return ((Document) entity.getDocument())
                  .getElement(creatorAttribute);
         }
         else
         {
            LOGGER.log(Level.SEVERE, NO_CREATOR + entity.getName() + "'");
            return null;
         }
      }
   }

   private static void unmarshalProperties(Element entity, Entity newEntity)
   {
      for (Element parameter : getProperties(entity))
      {
         Property property = JdomProperty.unmarshal(parameter);
         newEntity.addProperty(property);
      }
   }

   /**
    * Collects the inline parameter children of the properties element first, then the elements
    * referenced by a properties attribute, so both sources can contribute. With neither, the list
    * is empty and no property is added.
    */
   private static List<Element> getProperties(Element entity)
   {
      List<Element> result = new Vector<Element>();

      Element propertiesElement = entity.getChild("properties");
      if (propertiesElement != null)
      {
         result.addAll(propertiesElement.getChildren("parameter"));
      }

      Attribute propertiesAttribute = entity.getAttribute("properties");
      if (propertiesAttribute != null)
      {
         result.addAll(((Document) entity.getDocument())
               .getElements(propertiesAttribute));
      }

      return result;
   }

   private static void addAuthorisedUsers(Entity entity, Element authorisedUsers)
   {
      if (authorisedUsers != null)
      {
         // Individuals are added before groups, each unmarshalled with the check flag true, and
         // groups go through unmarshalFlat. A missing authorised element adds no users.
         for (Element individual : (List<Element>) authorisedUsers
               .getChildren("individual"))
         {
            Individual authorisedIndividual = (Individual) JdomIndividual
                  .unmarshal(individual, true);
            entity.addAuthorisedUser(authorisedIndividual);
         }

         for (Element group : (List<Element>) authorisedUsers
               .getChildren("group"))
         {
            Group authorisedGroup = (Group) JdomGroup.unmarshalFlat(group, true);
            entity.addAuthorisedUser(authorisedGroup);
         }
      }
   }

   private static void addUnauthorisedUsers(Entity entity, Element unauthorisedUsers)
   {
      if (unauthorisedUsers != null)
      {
         // Mirrors the authorised case for the unauthorised list: individuals first, then groups.
         for (Element individual : (List<Element>) unauthorisedUsers
               .getChildren("individual"))
         {
            Individual unauthorisedIndividual = (Individual) JdomIndividual
                  .unmarshal(individual, true);
            entity.addUnauthorisedUser(unauthorisedIndividual);
         }

         for (Element group : (List<Element>) unauthorisedUsers
               .getChildren("group"))
         {
            Group unauthorisedGroup = (Group) JdomGroup.unmarshalFlat(group, true);
            entity.addUnauthorisedUser(unauthorisedGroup);
         }
      }
   }

   private static String getName(Element entity)
   {
      // Requires a name child; the text is used unchanged for creation and for search.
      return entity.getChild("name").getText();
   }

   public static OMCollection search(Element entity)
   {
      // Matches stored entities by name, then removes those not created by the element's creator.
      // For example, with two entities named "notes" created by different individuals, an element
      // naming the first as creator leaves only that one. If no name matches, the creator lookup
      // is skipped.
      OMCollection result = IServer.collectionEntities().select("name", "=",
            getName(entity));
      if (!result.isEmpty())
      {
         // keep only the entities with the same name created by the given creator
         Individual individual = (Individual) JdomIndividual.unmarshal(
               getCreatorElement(entity), true);
         for (OMIterator entities = result.instances(); entities.hasNext();)
         {
            Entity existingEntity = (Entity) entities.next();
            if (!existingEntity.isCreator(individual))
            {
               result.remove(existingEntity);
            }
         }
      }
      return result;
   }
}
