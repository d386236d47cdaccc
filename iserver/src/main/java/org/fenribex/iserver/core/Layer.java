package org.fenribex.iserver.core;

import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMInstance;

/**
 * This class represents layers, on which selectors lie. It is part of the public API of
 * <it>IServer</it>.
 */
public class Layer extends OMInstance {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   private static final String NAME = "name";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   public synchronized void setName(String name) {
      setAttributeValue(NAME, name, false);
   }

   public synchronized String getName() {
      return (String) getAttributeValue(NAME, false);
   }

   @Override
   public String toString() {
      InstanceInfo info = new InstanceInfo(this);
      info.addAttribute(NAME, getName());
      return info.toString();
   }
}
