/*
 * Stand-in for the sigtec Polymorphism helper. Written for this project from its callers.
 */
package org.sigtec.om.util;

import org.xdatabase.om.OMInstance;

public class Polymorphism {

   /** The instance of the object's most specific type, whose class extends all its others. */
   public static OMInstance getLeafInstance(OMInstance instance) {
      return instance == null ? null : (OMInstance) instance.getBaseObject();
   }
}
