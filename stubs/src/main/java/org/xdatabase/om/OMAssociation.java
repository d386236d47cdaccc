/*
 * Stand-in for the object database's OMAssociation: ordered (domain, range) pairs of objects.
 * Written for this project from its callers.
 */
package org.xdatabase.om;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OMAssociation {

   protected final transient OMWorkspace workspace;

   protected final String name;

   protected final String domainType;

   protected final String rangeType;

   protected final List<OMObject[]> pairs = new ArrayList<OMObject[]>();

   OMAssociation(OMWorkspace workspace, String name, String domainType, String rangeType) {
      this.workspace = workspace;
      this.name = name;
      this.domainType = domainType;
      this.rangeType = rangeType;
   }

   private OMAssociation copy() {
      return new OMAssociation(workspace, null, domainType, rangeType);
   }

   private static boolean matches(OMObject[] pair, Object domain, Object range) {
      return (domain == null || domain.equals(pair[0])) && (range == null || range.equals(pair[1]));
   }

   public boolean add(Object domain, Object range) {
      for (OMObject[] pair : pairs) {
         if (matches(pair, domain, range)) {
            return false;
         }
      }
      return pairs.add(new OMObject[] { (OMObject) domain, (OMObject) range });
   }

   public boolean remove(Object domain, Object range) {
      return remove(new Object[] { domain, range });
   }

   /** Removes the pairs that match the pattern; null in the pattern matches any object. */
   public boolean remove(Object[] pattern) {
      boolean removed = false;
      for (Iterator<OMObject[]> i = pairs.iterator(); i.hasNext();) {
         if (matches(i.next(), pattern[0], pattern[1])) {
            i.remove();
            removed = true;
         }
      }
      return removed;
   }

   /** The pairs whose domain is the given object. */
   public OMAssociation dr(Object domain) {
      OMAssociation result = copy();
      for (OMObject[] pair : pairs) {
         if (matches(pair, domain, null)) {
            result.pairs.add(pair);
         }
      }
      return result;
   }

   /** The pairs whose range is the given object. */
   public OMAssociation rd(Object range) {
      OMAssociation result = copy();
      for (OMObject[] pair : pairs) {
         if (matches(pair, null, range)) {
            result.pairs.add(pair);
         }
      }
      return result;
   }

   public OMCollection domain() {
      OMCollection result = new OMCollection(workspace, null, domainType);
      for (OMObject[] pair : pairs) {
         result.add(pair[0]);
      }
      return result;
   }

   public OMCollection range() {
      OMCollection result = new OMCollection(workspace, null, rangeType);
      for (OMObject[] pair : pairs) {
         result.add(pair[1]);
      }
      return result;
   }

   /** The transitive closure: a pair for every object reached from a domain through pairs. */
   public OMAssociation closure() {
      OMAssociation result = copy();
      result.pairs.addAll(pairs);
      for (int i = 0; i < result.pairs.size(); i++) {
         OMObject[] pair = result.pairs.get(i);
         for (OMObject[] next : pairs) {
            if (pair[1].equals(next[0])) {
               result.add(pair[0], next[1]);
            }
         }
      }
      return result;
   }

   public int size() {
      return pairs.size();
   }
}
