/*
 * Stand-in for the object database's OMIterator: runs through the members of a collection as
 * instances of its member type. Written for this project from its callers.
 */
package org.xdatabase.om;

import java.util.Iterator;
import java.util.List;

public class OMIterator implements Iterator<OMInstance> {

   private final Iterator<OMObject> members;

   private final String type;

   OMIterator(List<OMObject> members, String type) {
      this.members = members.iterator();
      this.type = type;
   }

   public boolean hasNext() {
      return members.hasNext();
   }

   public OMInstance next() {
      return members.next().getInstance(type);
   }

   public OMInstance nextInstance() {
      return next();
   }
}
