/*
 * Stand-in for the sigtec InstanceInfo: builds the toString text "Class[attribute=value, ...]".
 * Written for this project from its callers.
 */
package org.sigtec.util;

public class InstanceInfo {

   private final String name;

   private final StringBuilder text = new StringBuilder();

   public InstanceInfo(Object instance) {
      name = instance.getClass().getSimpleName();
   }

   public void add(String part) {
      text.append(part);
   }

   public void addAttribute(String attribute, Object value) {
      if (text.length() > 0 && text.charAt(text.length() - 1) != ' ') {
         text.append(", ");
      }
      text.append(attribute).append('=').append(value);
   }

   @Override
   public String toString() {
      return name + "[" + text + "]";
   }
}
