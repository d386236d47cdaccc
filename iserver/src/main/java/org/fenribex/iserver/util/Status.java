package org.fenribex.iserver.util;

/**
 * A status, as JdomStatus writes and reads it: a code and a message.
 */
public class Status {

   private int code;

   private String message;

   public Status(int code, String message) {
      this.code = code;
      this.message = message;
   }

   public int getCode() {
      return code;
   }

   public String getMessage() {
      return message;
   }
}
