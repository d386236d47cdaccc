/*
 * Stand-in for the sigtec Database helper: holds the application's one workspace, reads the
 * application's properties and saves the workspace as a DML text file. Written for this project
 * from its callers.
 */
package org.sigtec.om.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xdatabase.om.OMWorkspace;

public class Database {

   private static final Logger LOGGER = Logger.getLogger(Database.class.getName());

   private static String applicationName;

   private static String applicationRoot;

   private static OMWorkspace workspace;

   public static void setApplicationName(String name) {
      applicationName = name;
   }

   public static void setApplicationRoot(String root) {
      applicationRoot = root;
   }

   /** The properties in <root>/<application>.properties, empty when there is no such file. */
   public static Properties getProperties() {
      Properties properties = new Properties();
      File file = new File(String.valueOf(applicationRoot), applicationName + ".properties");
      if (file.isFile()) {
         try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
         } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "", e);
         }
      }
      return properties;
   }

   public static synchronized OMWorkspace getWorkspace() {
      if (workspace == null) {
         workspace = new OMWorkspace();
      }
      return workspace;
   }

   /** Overwrites the file with the workspace as DML text. */
   public static void saveDML(String file) {
      try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
         getWorkspace().saveDML(out);
      } catch (IOException e) {
         LOGGER.log(Level.SEVERE, "", e);
      }
   }
}
