package org.fenribex.iserver.core;

import java.util.Collection;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.event.PropertyAddRemoveEvent;
import org.fenribex.iserver.event.UserAddRemoveEvent;
import org.fenribex.iserver.util.Property;

/**
 * This class represents entities, i.e. the resources, selectors and links of <it>IServer</it>. It
 * is part of the public API of <it>IServer</it>.
 */
public class Entity extends OMInstance {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   private static final String NAME = "name";

   private static final String PROPERTIES = "properties";

   // CONSTANTS ///////////////////////////////////////////////////////////////

   /** The entity can be represented by an icon with the following name. */
   private static final String ICON_NAME = "entity";

   /** The entity can be represented by an icon with the following tooltip. */
   private static final String TOOLTIP = "An entity.";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   public synchronized void setName(String name) {
      setAttributeValue(NAME, name, false);
   }

   public synchronized String getName() {
      return (String) getAttributeValue(NAME, false);
   }

   /**
    * Returns a string that identifies the entity type.
    * 
    * @return the type of the entity.
    */
   public String getType() {
      return Type.ENTITY;
   }

   /**
    * Sets the creator (individual) of the entity, replacing the previous one.
    * 
    * @param creator the new creator.
    */
   public synchronized void setCreator(Individual creator) {
      IServer.associationCreatedBy().remove(new Object[] { this, null });
      if (creator != null) {
         IServer.associationCreatedBy().add(this, creator);
      }
   }

   public synchronized Individual getCreator() {
      return (Individual) IServer.associationCreatedBy().dr(this).range().getFirstInstance();
   }

   /**
    * An entity without creator is created by nobody (null).
    */
   public boolean isCreator(Individual individual) {
      Individual creator = getCreator();
      return creator == null ? individual == null : creator.equals(individual);
   }

   // PROPERTIES //////////////////////////////////////////////////////////////

   /**
    * Returns the properties of the entity. The collection is a copy: changing it changes no
    * property.
    * 
    * @return the properties of the entity.
    */
   @SuppressWarnings("unchecked")
   public synchronized Collection<Property> getProperty() {
      Vector<Property> properties = (Vector<Property>) getAttributeValue(PROPERTIES, false);
      return properties != null ? new Vector<Property>(properties) : new Vector<Property>();
   }

   /**
    * Returns the value of a property.
    * 
    * @param key the key of the property.
    * @return the value, or null when the entity has no property with that key.
    */
   public synchronized String getProperty(String key) {
      for (Property property : getProperty()) {
         if (property.getKey().equals(key)) {
            return property.getValue();
         }
      }
      return null;
   }

   public boolean addProperty(String key, String value) {
      return addProperty(new Property(key, value));
   }

   /**
    * Adds a property to the entity.
    * 
    * @return <code>true</code> if the property was added, <code>false</code> if the entity already
    *         has a property with that key.
    */
   public synchronized boolean addProperty(Property property) {
      Collection<Property> properties = getProperty();
      for (Property existing : properties) {
         if (existing.getKey().equals(property.getKey())) {
            return false;
         }
      }
      properties.add(property);
      setAttributeValue(PROPERTIES, properties, false);
      IServer.firePropertyAdded(new PropertyAddRemoveEvent(this, property));
      return true;
   }

   public synchronized boolean removeProperty(String key) {
      Collection<Property> properties = getProperty();
      for (Property existing : properties) {
         if (existing.getKey().equals(key)) {
            properties.remove(existing);
            setAttributeValue(PROPERTIES, properties, false);
            IServer.firePropertyRemoved(new PropertyAddRemoveEvent(this, existing));
            return true;
         }
      }
      return false;
   }

   // ACCESS RIGHTS ///////////////////////////////////////////////////////////

   /**
    * Adds a user (individual or group) to the set of authorised users.
    * 
    * @return <code>true</code> if the access permission was added, <code>false</code> if it
    *         existed.
    */
   public boolean addAuthorisedUser(User user) {
      boolean added = IServer.associationAccessibleTo().add(this, user);
      if (added) {
         IServer.fireAuthorisedUserAdded(new UserAddRemoveEvent(this, user));
      }
      return added;
   }

   public boolean removeAuthorisedUser(User user) {
      boolean removed = IServer.associationAccessibleTo().remove(this, user);
      if (removed) {
         IServer.fireAuthorisedUserRemoved(new UserAddRemoveEvent(this, user));
      }
      return removed;
   }

   /**
    * Returns the users named as authorised, without the members of the groups among them.
    */
   public OMCollection getAuthorisedUsersFlat() {
      return IServer.associationAccessibleTo().dr(this).range();
   }

   public boolean addUnauthorisedUser(User user) {
      boolean added = IServer.associationInaccessibleTo().add(this, user);
      if (added) {
         IServer.fireUnauthorisedUserAdded(new UserAddRemoveEvent(this, user));
      }
      return added;
   }

   public boolean removeUnauthorisedUser(User user) {
      boolean removed = IServer.associationInaccessibleTo().remove(this, user);
      if (removed) {
         IServer.fireUnauthorisedUserRemoved(new UserAddRemoveEvent(this, user));
      }
      return removed;
   }

   public OMCollection getUnauthorisedUsersFlat() {
      return IServer.associationInaccessibleTo().dr(this).range();
   }

   // LINKS ///////////////////////////////////////////////////////////////////

   /**
    * Returns the links that have this entity among their sources.
    * 
    * @return the links starting at this entity.
    */
   public OMCollection sources() {
      return Link.getLinkBySource(this);
   }

   // REPRESENTATION //////////////////////////////////////////////////////////

   /**
    * Returns the name extension that is displayed in brackets after the name to distinguish
    * different classes of objects (instances).
    * 
    * @return the name extension, empty when there is none.
    */
   public synchronized String getLabelExtension() {
      return "";
   }

   /**
    * Returns the name, followed by the label extension in brackets when there is one.
    * 
    * @return the label of the entity.
    */
   public String getLabel() {
      String extension = getLabelExtension();
      return extension.equals("") ? getName() : getName() + " (" + extension + ")";
   }

   public ImageIcon getIcon(int size) {
      return IconTool.getIcon(ICON_NAME, size);
   }

   public String getTooltip() {
      return TOOLTIP;
   }

   @Override
   public String toString() {
      InstanceInfo info = new InstanceInfo(this);
      info.addAttribute("oid", getOID());
      info.addAttribute(NAME, getName());
      return info.toString();
   }
}
