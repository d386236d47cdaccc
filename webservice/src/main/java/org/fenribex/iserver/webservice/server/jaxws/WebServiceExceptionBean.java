/*
 * Carries one message string as the WebServiceException XML element in the server namespace, read
 * and written through a getter and setter pair.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "WebServiceException", 
namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebServiceException", 
   namespace = "http://server.webservice.iserver.fenribex.org/")
public class WebServiceExceptionBean {
    
   private String message;
     
   public String getMessage() {
      return message;
   }

   public void setMessage(String message) {
      this.message = message;
   }
    
}
