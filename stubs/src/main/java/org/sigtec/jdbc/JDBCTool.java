/*
 * Stand-in for the sigtec JDBCTool: opens a connection through java.sql and the driver that the
 * configuration names. Written for this project from its callers.
 */
package org.sigtec.jdbc;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.sql.SQLConnection;

public class JDBCTool {

   private static final Logger LOGGER = Logger.getLogger(JDBCTool.class.getName());

   /** The connection, or null when the driver or the database can't be reached. */
   public static SQLConnection openConnection(JDBCConfiguration configuration) {
      try {
         Class.forName(configuration.getDriver());
         return new SQLConnection(DriverManager.getConnection(configuration.getUrl(),
               configuration.getUser(), configuration.getPassword()));
      } catch (ClassNotFoundException | SQLException e) {
         LOGGER.log(Level.SEVERE, "Cannot connect to '" + configuration.getUrl() + "'", e);
         return null;
      }
   }
}
