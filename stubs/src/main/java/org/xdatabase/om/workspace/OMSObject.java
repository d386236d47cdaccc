/*
 * Stand-in for the object database's OMSObject: the object that every instance of one OID shares.
 * Its OID, types and attribute values are shared by reference between all its instances, so a
 * value set through one instance is read through any other. Written for this project from its
 * callers.
 */
package org.xdatabase.om.workspace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;

public class OMSObject implements OMObject {

   protected transient OMWorkspace workspace;

   protected String oid;

   protected List<String> types;

   protected Map<String, Object> values;

   protected transient Map<String, OMInstance> instances;

   public OMSObject() {
   }

   public OMSObject(OMWorkspace workspace, String oid) {
      this.workspace = workspace;
      this.oid = oid;
      this.types = new ArrayList<String>();
      this.values = new LinkedHashMap<String, Object>();
      this.instances = new HashMap<String, OMInstance>();
   }

   /** Makes this view share the state of the given object. */
   public void share(OMSObject object) {
      workspace = object.workspace;
      oid = object.oid;
      types = object.types;
      values = object.values;
      instances = object.instances;
   }

   /** Dresses the object with a type whose instance is given. */
   public void dress(String type, OMInstance instance) {
      instance.share(this);
      if (!types.contains(type)) {
         types.add(type);
      }
      instances.put(type, instance);
   }

   public List<String> getTypes() {
      return types;
   }

   public Map<String, Object> getValues() {
      return values;
   }

   /** Copies the types and values, for a commit. */
   public Object[] saveState() {
      return new Object[] { new ArrayList<String>(types), new LinkedHashMap<String, Object>(values) };
   }

   /** Brings back the types and values of a commit; instances of types since dropped go. */
   @SuppressWarnings("unchecked")
   public void restoreState(Object[] state) {
      types.clear();
      types.addAll((List<String>) state[0]);
      values.clear();
      values.putAll((Map<String, Object>) state[1]);
      instances.keySet().retainAll(types);
   }

   public String getOID() {
      return oid;
   }

   public OMWorkspace getWorkspace() {
      return workspace;
   }

   public OMInstance getInstance(String type) {
      return instances.get(type);
   }

   public boolean isDressedWith(String type) {
      return types.contains(type);
   }

   public OMObject getBaseObject() {
      OMInstance leaf = null;
      for (String type : types) {
         OMInstance instance = instances.get(type);
         if (leaf == null || leaf.getClass().isAssignableFrom(instance.getClass())) {
            leaf = instance;
         }
      }
      return leaf != null ? leaf : this;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof OMSObject && oid.equals(((OMSObject) other).oid)
            && workspace == ((OMSObject) other).workspace;
   }

   @Override
   public int hashCode() {
      return oid.hashCode();
   }
}
