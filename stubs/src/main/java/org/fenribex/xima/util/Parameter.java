/*
 * Stand-in for the xima Parameter constants, which the program's own Parameter extends.
 */
package org.fenribex.xima.util;

public class Parameter {

   /** The request parameter that names the command. */
   public static final String COMMAND = "command";
}
