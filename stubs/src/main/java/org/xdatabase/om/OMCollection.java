/*
 * Stand-in for the object database's OMCollection: distinct objects in order, handed out as
 * instances of the collection's member type. Written for this project from its callers.
 */
package org.xdatabase.om;

import java.util.ArrayList;
import java.util.List;

public class OMCollection {

   protected final transient OMWorkspace workspace;

   protected final String name;

   protected final String type;

   protected final List<OMObject> members = new ArrayList<OMObject>();

   OMCollection(OMWorkspace workspace, String name, String type) {
      this.workspace = workspace;
      this.name = name;
      this.type = type;
   }

   public OMWorkspace getWorkspace() {
      return workspace;
   }

   public String getName() {
      return name;
   }

   public boolean add(Object object) {
      return add(members.size(), object);
   }

   public boolean add(int index, Object object) {
      if (contains(object)) {
         return false;
      }
      members.add(index, (OMObject) object);
      return true;
   }

   public void addAll(OMCollection collection) {
      for (OMObject member : collection.members) {
         add(member);
      }
   }

   public boolean remove(Object object) {
      return members.remove(object);
   }

   public boolean contains(Object object) {
      return members.contains(object);
   }

   public int indexOf(Object object) {
      return members.indexOf(object);
   }

   public OMInstance get(int index) {
      return members.get(index).getInstance(type);
   }

   public OMInstance getFirstInstance() {
      return members.isEmpty() ? null : get(0);
   }

   public int size() {
      return members.size();
   }

   public boolean isEmpty() {
      return members.isEmpty();
   }

   public OMIterator instances() {
      return new OMIterator(new ArrayList<OMObject>(members), type);
   }

   /** The members whose attribute equals the value ("=" is the one operator). */
   public OMCollection select(String attribute, String operator, Object value) {
      OMCollection result = new OMCollection(workspace, null, type);
      for (OMObject member : members) {
         Object memberValue = member.getInstance(type).getAttributeValue(attribute, false);
         if (value == null ? memberValue == null : value.equals(memberValue)) {
            result.members.add(member);
         }
      }
      return result;
   }

   /** The members of this collection that are also members of the other. */
   public OMCollection inter(OMCollection collection) {
      OMCollection result = new OMCollection(workspace, null, type);
      for (OMObject member : members) {
         if (collection.contains(member)) {
            result.members.add(member);
         }
      }
      return result;
   }
}
