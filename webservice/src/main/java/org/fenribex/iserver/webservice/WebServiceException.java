package org.fenribex.iserver.webservice;

/**
 * Exception thrown in case of Error during the execution the iServer WebService.
 */
public class WebServiceException extends Exception {

   private static final long serialVersionUID = 9183699784317385539L;

   /**
    * Contructor
    * 
    * @param msg - Error message
    */
   public WebServiceException(String msg) {
      super(msg);
   }

}
