package org.fenribex.iserver.core;

/**
 * This class represents individuals, i.e. users who log in. It is part of the public API of
 * <it>IServer</it>.
 */
public class Individual extends User {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   private static final String LOGIN = "login";

   /** The searches (JdomIndividual) select on this attribute name. */
   private static final String PASSWORD = "password";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   public synchronized void setLogin(String login) {
      setAttributeValue(LOGIN, login, false);
   }

   public synchronized String getLogin() {
      return (String) getAttributeValue(LOGIN, false);
   }

   public synchronized void setPasswd(String passwd) {
      setAttributeValue(PASSWORD, passwd, false);
   }

   public synchronized String getPassword() {
      return (String) getAttributeValue(PASSWORD, false);
   }
}
