package org.fenribex.iserver.core;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.event.ParameterAddRemoveEvent;

/**
 * This class represents users, i.e. groups and individuals. It is part of the public API of
 * <it>IServer</it>.
 */
public class User extends OMInstance {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   private static final String NAME = "name";

   private static final String DESCRIPTION = "description";

   // CONSTANTS ///////////////////////////////////////////////////////////////

   /** The user can be represented by an icon with the following name. */
   private static final String ICON_NAME = "user";

   /** The user can be represented by an icon with the following tooltip. */
   private static final String TOOLTIP = "A user.";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   public synchronized void setName(String name) {
      setAttributeValue(NAME, name, false);
   }

   public synchronized String getName() {
      return (String) getAttributeValue(NAME, false);
   }

   public synchronized void setDescription(String description) {
      setAttributeValue(DESCRIPTION, description, false);
   }

   public synchronized String getDescription() {
      return (String) getAttributeValue(DESCRIPTION, false);
   }

   /**
    * Adds a preference (parameter) to the user.
    * 
    * @param preference the preference to be added.
    */
   public void addPreference(Parameter preference) {
      IServer.associationHasPreferences().add(this, preference);
      IServer.firePreferenceAdded(new ParameterAddRemoveEvent(this, preference));
   }

   /**
    * Returns the name extension that is displayed in brackets after the name.
    * 
    * @return the name extension, empty when there is none.
    */
   public synchronized String getLabelExtension() {
      return "";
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
