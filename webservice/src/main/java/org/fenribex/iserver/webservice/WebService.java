package org.fenribex.iserver.webservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.ws.Endpoint;

import org.fenribex.iserver.webservice.server.IServerService;

/**
 * {@link WebService} class used to start an iServer WebService provider.
 * <p>
 * This WebService is a simple Endpoint pointing to a {@link IServerService}.
 * </p>
 * 
 */
public class WebService {

   /**
    * Prints the application usage.
    */
   private static void printUsage() {
      System.err.println("Usage: 'java org.fenribex.iserver.webservice.WebService <endpoint> <dml file>'\n" +
                         "\nEndpoint: <protocol><host>:<port><path>" + "\n(ex: 'http://localhost:8080/WS/iServerWS')" +
                         "\nDML file: the file that commitDB writes the database to");
   }

   /**
    * Tests if the endpoint is valid.
    * 
    * @param endpoint to test
    * @return True if the endpoint is valid
    */
   private static boolean isValidEndpoint(String endpoint) {
      try {
         new URL(endpoint);
         return true;
      } catch (MalformedURLException e) {
        return false;
      }

   }

   /**
    * Starts the iServer WebService
    * 
    * @param args - Program arguments
    */
   public static void main(String[] args) {

      String endpoint;

      if (args.length != 2) {
         printUsage();

      } else {
         endpoint = args[0];

         System.out.print("Starting iServer WebService on '" + endpoint + "' ...");

         if (isValidEndpoint(endpoint)) {
            IServerService iServer = new IServerService();
            iServer.setDmlFile(args[1]);
            Endpoint.publish(endpoint, iServer);

            System.out.println("OK!\n");

         } else {
            System.out.println("Error!\n");
            printUsage();
         }

      }

   }

}
