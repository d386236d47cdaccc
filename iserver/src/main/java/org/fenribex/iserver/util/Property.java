/*
 * Holds a key and a value fixed at construction, since there are no setters; toString prints key
 * colour with value red as colour=red.
 */
package org.fenribex.iserver.util;

/**
 * A key/value pair, as entities keep their properties.
 */
public class Property {

   private String key;

   private String value;

   public Property(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public String getKey() {
      return key;
   }

   public String getValue() {
      return value;
   }

   @Override
   public String toString() {
      return key + "=" + value;
   }
}
