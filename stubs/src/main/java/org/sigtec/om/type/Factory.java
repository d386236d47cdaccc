/*
 * Stand-in for the sigtec type factory. Written for this project from its callers.
 */
package org.sigtec.om.type;

import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;

public class Factory {

   public static OMMime createMime(OMWorkspace workspace, String mime) {
      return (OMMime) workspace.createBaseTypeInstance("mime", mime);
   }

   /** Dresses the object as a "parameter" with its name and value. */
   public static OMInstance createParameterInstance(OMObject object, String name, String value) {
      OMInstance parameter = object.getWorkspace().createInstance("parameter", object);
      parameter.setAttributeValue("name", name, false);
      parameter.setAttributeValue("value", value, false);
      return parameter;
   }
}
