package org.fenribex.iserver.core;

import org.xdatabase.om.OMInstance;

/**
 * This class represents parameters (name and value), such as the preferences of users. It is part
 * of the public API of <it>IServer</it>.
 */
public class Parameter extends OMInstance {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   /** The same names as org.sigtec.om.type.Factory writes. */
   private static final String NAME = "name";

   private static final String VALUE = "value";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   public synchronized void setName(String name) {
      setAttributeValue(NAME, name, false);
   }

   public synchronized String getName() {
      return (String) getAttributeValue(NAME, false);
   }

   public synchronized void setValue(String value) {
      setAttributeValue(VALUE, value, false);
   }

   public synchronized String getValue() {
      return (String) getAttributeValue(VALUE, false);
   }
}
