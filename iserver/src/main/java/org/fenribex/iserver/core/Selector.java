package org.fenribex.iserver.core;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.fenribex.iserver.event.SelectorEvent;
import org.fenribex.iserver.util.Property;

/**
 * This class represents selectors, i.e. references to graphical selection marks for resources on a
 * particular layer. It is part of the public API of <it>IServer</it>.
 */
public class Selector extends Entity {

   // CONSTANTS ///////////////////////////////////////////////////////////////

   /** The entity can be represented by an icon with the following name. */
   private static final String ICON_NAME = "selector";

   /** The entity can be represented by an icon with the following tooltip. */
   private static final String TOOLTIP = "A selector.";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   /**
    * Sets the (short) name of the object.
    * 
    * @param name the name of the workspace element.
    */
   @Override
   public synchronized void setName(String name) {
      // Every mutator in this class calls super first and fires the selector-updated event
      // afterwards, so listeners see the new state.
      super.setName(name);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
   }

   /**
    * Sets the creator (individual) of the entity.
    * 
    * @param creator the new creator.
    */
   @Override
   public synchronized void setCreator(Individual creator) {
      super.setCreator(creator);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
   }

   /**
    * Adds a user (individual or group) to the set of authorised users.
    * 
    * @param user the user to be add.
    * @return <code>true</code> if the access permission was added, <code>false</code>
    *         otherwise.
    */
   @Override
   public boolean addAuthorisedUser(User user) {
      // The update event fires even when super returns false and nothing changed.
      boolean val = super.addAuthorisedUser(user);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }
   
   /**
    * Removes a user (individual or group) from the collection of authorised users.
    * 
    * @param user the user to be removed.
    * @return the result of the removal.
    */
   @Override
   public boolean removeAuthorisedUser(User user) {
      // As with adding, the event fires whatever the removal result.
      boolean val = super.removeAuthorisedUser(user);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }   
   
   /**
    * Adds a user (individual or group) to the set of unauthorised users.
    * 
    * @param user the user to be add.
    * @return <code>true</code> if the access permission was added, <code>false</code>
    *         otherwise.
    */
   @Override
   public boolean addUnauthorisedUser(User user) {
      boolean val = super.addUnauthorisedUser(user);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }

   /**
    * Removes a user (individual or group) from the collection of unauthorised users.
    * 
    * @param user the user to be removed.
    * @return the result of the removal.
    */
   @Override
   public boolean removeUnauthorisedUser(User user) {
      boolean val = super.removeUnauthorisedUser(user);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }   
   
   /**
    * Adds a parameter to the collection of parameters.
    * @param name the name of the new property (parameter).
    * @param value the value of the new property (parameter).
    * @return <code>true</code> if the property was added, <code>false</code>
    * otherwise.
    */
   public boolean addPropertyOld(String name, String value) {
      // This fires its own selector-updated event after the inherited two-argument addProperty.
      boolean val = super.addProperty(name, value);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }
   
   /**
    * Adds a property to the entity (helper method).
    */
   @Override
   public boolean addProperty(Property property) {
      // The event fires regardless of the returned result.
      boolean val = super.addProperty(property);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }
   
   @Override
   public boolean removeProperty(String name) {
      // The event fires even if no property with that name was removed.
      boolean val = super.removeProperty(name);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
      return val;
   }

   /**
    * Sets the layer (IServer API) of the selector.
    * 
    * @param layer the new layer.
    */
   public synchronized void setLayer(Layer layer) {
      // Every pair with this selector in the first position is removed before the new pair is
      // added. Setting the layer through this method therefore keeps one layer per selector.
      OMAssociation assoOnLayer = IServer.associationOnLayer();
      assoOnLayer.remove(new Object[] { this, null });
      assoOnLayer.add(this, layer);
      IServer.fireSelectorUpdated(new SelectorEvent(this));
   }
   
   /**
    * Returns the layer (IServer API) of the selector.
    * 
    * @return the layer of the selector.
    */
   public synchronized Layer getLayer() {
      OMAssociation assoOnLayer = IServer.associationOnLayer();
      OMAssociation assoDomAndR = assoOnLayer.dr(this) ;
      OMCollection range = assoDomAndR.range();
      // Only the first layer in the range is returned. setLayer keeps at most one.
      return (Layer)range.getFirstInstance();
   }
   
   /**
    * Returns the resource that is referenced by the selector.
    * 
    * @return the referenced resource. 
    */
   public Resource getResource() {
      // Only the first referenced resource is returned. Nothing in this class sets the reference.
      OMAssociation assoDomAndR = IServer.associationRefersTo().dr(this) ;
      OMCollection range = assoDomAndR.range();
      return (Resource)range.getFirstInstance();
   }

   @Override
   public ImageIcon getIcon(int size) {
      return IconTool.getIcon(ICON_NAME, size);
   }

   @Override
   public String getTooltip() {
      return TOOLTIP;
   }
}
