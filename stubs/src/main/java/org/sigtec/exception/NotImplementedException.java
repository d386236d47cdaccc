/*
 * Stand-in for the sigtec NotImplementedException.
 */
package org.sigtec.exception;

public class NotImplementedException extends RuntimeException {

   private static final long serialVersionUID = 1L;
}
