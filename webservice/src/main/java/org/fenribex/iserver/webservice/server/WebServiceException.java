/*
 * Checked exception with only a message, thrown by IServerService's web methods when a request
 * cannot be completed.
 */
package org.fenribex.iserver.webservice.server;

public class WebServiceException extends Exception {

    public WebServiceException(String msg) {
        super(msg);
    }
}
