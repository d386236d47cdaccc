package org.fenribex.iserver.util;

/**
 * This class contains the constants used in this package.
 * 
 */
public class Constant
{
   // =========================================================================
   // DEFINE THE CONSTANTS
   // =========================================================================

   /**
    * Defines the default icon path.
    */
   public static final String ICON_PATH = "";

   /**
    * Relative paths end in a slash so a file name can be appended directly; keep it.
    */
   public static final String ICON_RESOURCE_PATH = "resource/";

   public static final String ICON_SELECTOR_PATH = "selector/";
   
   public static final String USER_AGENT_IPAPER_CLIENT = "ipaperClient";

}
