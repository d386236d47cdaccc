/*
 * Stand-in for the sigtec JDBCConfiguration: the driver class, URL, user and password of a
 * database. Written for this project from its callers.
 */
package org.sigtec.jdbc;

public class JDBCConfiguration {

   private final String driver;

   private final String url;

   private final String user;

   private final String password;

   public JDBCConfiguration(String driver, String url, String user, String password) {
      this.driver = driver;
      this.url = url;
      this.user = user;
      this.password = password;
   }

   public String getDriver() {
      return driver;
   }

   public String getUrl() {
      return url;
   }

   public String getUser() {
      return user;
   }

   public String getPassword() {
      return password;
   }
}
