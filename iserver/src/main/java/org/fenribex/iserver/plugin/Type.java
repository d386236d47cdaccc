/*
 * String constants for plug-in type identifiers, each built by appending a suffix to the package
 * name held in UNKNOWN.
 */
package org.fenribex.iserver.plugin;

public class Type
{

  public static final String UNKNOWN = "org.fenribex.iserver.plugin";

  public static final String IPAPER = UNKNOWN + ".ipaper";

  public static final String IMOVIE = UNKNOWN + ".imovie";

  public static final String IWEB = UNKNOWN + ".iweb";

  public static final String IFLASH = UNKNOWN + ".iflash";

  public static final String RFID = UNKNOWN + ".rfid";
}
