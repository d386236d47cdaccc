/*
 * Stand-in for the object database's OMObject: an object of the workspace, found by its OID and
 * dressed with types. Written for this project from its callers.
 */
package org.xdatabase.om;

public interface OMObject {

   String getOID();

   OMWorkspace getWorkspace();

   /** The instance of the given type that dresses this object, or null. */
   OMInstance getInstance(String type);

   boolean isDressedWith(String type);

   /** The object itself, seen through the instance of its most specific type. */
   OMObject getBaseObject();
}
