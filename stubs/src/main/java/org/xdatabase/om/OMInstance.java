/*
 * Stand-in for the object database's OMInstance: an object seen as one of its types. The
 * program's model classes extend it; an instance is also the object (an OMSObject). Written for
 * this project from its callers.
 */
package org.xdatabase.om;

import org.xdatabase.om.workspace.OMSObject;

public abstract class OMInstance extends OMSObject {

   public void setAttributeValue(String name, Object value, boolean inherited) {
      values.put(name, value);
   }

   public Object getAttributeValue(String name, boolean inherited) {
      return values.get(name);
   }
}
