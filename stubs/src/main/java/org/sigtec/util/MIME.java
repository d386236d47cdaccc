/*
 * Stand-in for the sigtec MIME table: a MIME type's name by its number. Written for this project
 * from its callers; only the numbers that the program asks for are known.
 */
package org.sigtec.util;

public class MIME {

   public static String toString(int type) {
      switch (type) {
      case 25:
         return "text/xml";
      default:
         return "application/octet-stream";
      }
   }
}
