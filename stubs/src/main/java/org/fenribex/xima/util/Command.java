/*
 * Stand-in for the xima Command constants, which the program's own Command extends.
 */
package org.fenribex.xima.util;

public class Command {
}
