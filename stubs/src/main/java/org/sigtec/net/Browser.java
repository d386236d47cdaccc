/*
 * Plain stand-in for the sigtec Browser, which opens a URL in the system's browser: it logs the URL
 * that it would open.
 */
package org.sigtec.net;

import java.util.logging.Logger;

public class Browser {

   private static final Logger LOGGER = Logger.getLogger(Browser.class.getName());

   public static void openURL(String url) {
      LOGGER.info("Open URL: " + url);
   }
}
