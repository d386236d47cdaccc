/*
 * Stand-in for the object database's mime base type: a value that holds a text (a URL or a
 * content) and equals another mime value with the same text. Written for this project from its
 * callers.
 */
package org.xdatabase.om.basetype;

public class OMMime {

   private final String mime;

   public OMMime(String mime) {
      this.mime = mime;
   }

   public String getMime() {
      return mime;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof OMMime && String.valueOf(mime).equals(String.valueOf(((OMMime) other).mime));
   }

   @Override
   public int hashCode() {
      return String.valueOf(mime).hashCode();
   }

   @Override
   public String toString() {
      return mime;
   }
}
