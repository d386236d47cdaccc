/*
 * Stand-in for the object database's OMWorkspace: an in-memory object database. Its schema (types
 * bound to the program's classes, collections with their member types, associations with their
 * domain and range types) is read from the class path resource schema.oms, one declaration a line:
 * "type <name> <class>", "collection <name> <member type>", "association <name> <domain> <range>".
 * commit() keeps the current state and rollback() brings back the last committed one. Written for
 * this project from its callers.
 */
package org.xdatabase.om;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xdatabase.om.basetype.OMMime;
import org.xdatabase.om.workspace.OMSObject;

public class OMWorkspace {

   public static final String SCHEMA = "schema.oms";

   private final Map<String, String> types = new LinkedHashMap<String, String>();

   private final Map<String, OMCollection> collections = new LinkedHashMap<String, OMCollection>();

   private final Map<String, OMAssociation> associations = new LinkedHashMap<String, OMAssociation>();

   private final Map<String, OMSObject> objects = new LinkedHashMap<String, OMSObject>();

   private int lastOID = 0;

   private Map<OMSObject, Object[]> committedObjects;

   private Map<String, List<OMObject>> committedCollections;

   private Map<String, List<OMObject[]>> committedAssociations;

   public OMWorkspace() {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            getClass().getClassLoader().getResourceAsStream(SCHEMA), "UTF-8"))) {
         for (String line; (line = reader.readLine()) != null;) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("type")) {
               types.put(words[1], words[2]);
            } else if (words[0].equals("collection")) {
               collections.put(words[1], new OMCollection(this, words[1], words[2]));
            } else if (words[0].equals("association")) {
               associations.put(words[1], new OMAssociation(this, words[1], words[2], words[3]));
            }
         }
      } catch (IOException | NullPointerException e) {
         throw new IllegalStateException("Cannot read the schema " + SCHEMA, e);
      }
      commit();
   }

   public String getType(String name) {
      return types.containsKey(name) ? name : null;
   }

   public OMCollection getCollection(String name) {
      return collections.get(name);
   }

   public OMAssociation getAssociation(String name) {
      return associations.get(name);
   }

   /** A collection outside the schema, for temporary results. */
   public OMCollection createCollection(String name, int size, String type, boolean persistent) {
      return new OMCollection(this, name, type);
   }

   public void setTransient(OMCollection collection, boolean isTransient) {
      // collections made with createCollection are never saved
   }

   /** Creates an object with the given OID, or a new one for null. */
   public synchronized OMObject createObject(String oid) {
      OMSObject object = new OMSObject(this, oid != null ? oid : String.valueOf(++lastOID));
      objects.put(object.getOID(), object);
      return object;
   }

   public OMObject getObject(String oid) {
      return objects.get(oid);
   }

   /** Dresses the object with the type, giving the instance of the type's class. */
   public synchronized OMInstance createInstance(String type, OMObject object) {
      OMInstance instance = object.getInstance(type);
      if (instance == null) {
         try {
            instance = (OMInstance) Class.forName(types.get(type)).getDeclaredConstructor().newInstance();
         } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalArgumentException("No class for type '" + type + "'", e);
         }
         ((OMSObject) object).dress(type, instance);
      }
      return instance;
   }

   public Object createBaseTypeInstance(String type, Object value) {
      if (!type.equals("mime")) {
         throw new IllegalArgumentException("Unknown base type '" + type + "'");
      }
      return new OMMime((String) value);
   }

   /** Removes the object with its collection memberships and association pairs. */
   public synchronized void deleteObject(OMObject object) {
      objects.remove(object.getOID());
      for (OMCollection collection : collections.values()) {
         collection.remove(object);
      }
      for (OMAssociation association : associations.values()) {
         association.remove(new Object[] { object, null });
         association.remove(new Object[] { null, object });
      }
   }

   public synchronized void commit() {
      committedObjects = new LinkedHashMap<OMSObject, Object[]>();
      for (OMSObject object : objects.values()) {
         committedObjects.put(object, object.saveState());
      }
      committedCollections = new HashMap<String, List<OMObject>>();
      for (OMCollection collection : collections.values()) {
         committedCollections.put(collection.name, new ArrayList<OMObject>(collection.members));
      }
      committedAssociations = new HashMap<String, List<OMObject[]>>();
      for (OMAssociation association : associations.values()) {
         committedAssociations.put(association.name, new ArrayList<OMObject[]>(association.pairs));
      }
   }

   public synchronized void rollback() {
      objects.clear();
      for (Map.Entry<OMSObject, Object[]> entry : committedObjects.entrySet()) {
         entry.getKey().restoreState(entry.getValue());
         objects.put(entry.getKey().getOID(), entry.getKey());
      }
      for (OMCollection collection : collections.values()) {
         collection.members.clear();
         collection.members.addAll(committedCollections.get(collection.name));
      }
      for (OMAssociation association : associations.values()) {
         association.pairs.clear();
         association.pairs.addAll(committedAssociations.get(association.name));
      }
   }

   /** Writes the schema's types and every object with its values, memberships and pairs. */
   public synchronized void saveDML(PrintWriter out) {
      for (Map.Entry<String, String> type : types.entrySet()) {
         out.println("type " + type.getKey() + " " + type.getValue());
      }
      for (OMSObject object : objects.values()) {
         out.println("object " + object.getOID() + " " + String.join(" ", object.getTypes()));
         for (Map.Entry<String, Object> value : object.getValues().entrySet()) {
            out.println("  " + value.getKey() + " = " + quote(value.getValue()));
         }
      }
      for (OMCollection collection : collections.values()) {
         out.print("collection " + collection.name);
         for (OMObject member : collection.members) {
            out.print(" " + member.getOID());
         }
         out.println();
      }
      for (OMAssociation association : associations.values()) {
         out.print("association " + association.name);
         for (OMObject[] pair : association.pairs) {
            out.print(" " + pair[0].getOID() + ":" + pair[1].getOID());
         }
         out.println();
      }
   }

   private static String quote(Object value) {
      return value == null ? "null" : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
            .replace("\n", "\\n") + "\"";
   }
}
