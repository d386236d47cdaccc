/*
 * Stand-in for the sigtec SQLConnection: a java.sql connection that runs queries. Written for this
 * project from its callers.
 */
package org.sigtec.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLConnection {

   private final Connection connection;

   public SQLConnection(Connection connection) {
      this.connection = connection;
   }

   public ResultSet query(String sql) throws SQLException {
      return connection.createStatement().executeQuery(sql);
   }

   public void close() throws SQLException {
      connection.close();
   }
}
