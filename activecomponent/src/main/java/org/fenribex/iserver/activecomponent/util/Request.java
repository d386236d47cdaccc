package org.fenribex.iserver.activecomponent.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class Request {
    
    private static final Logger LOGGER = Logger.getLogger(Request.class.getName());
    
    /**
     * This method sends the given {@link PostMethod} request without a specific {@link HostConfiguration}
     * using the given time-out (in milliseconds) for the request.<br>
     * If the request fails, null is returned. For an unsuccessful request several reasons are possible like <em>internet connection lost</em> or
     * <em>server not available</em>.
     * 
     * @param request
     * @param timeout
     * @return
     */
    public InputStream sendRequest(PostMethod request, int timeout){
        return sendRequest(request, null, timeout);
    }

	/**
	 * This method sends the given {@link PostMethod} request to the servlet referenced with the given {@link HostConfiguration targetServlet}
	 * using the given time-out (in milliseconds) for the request.<br>
	 * If the request fails, null is returned. For an unsuccessful request several reasons are possible like <em>internet connection lost</em> or
	 * <em>server not available</em>.
	 * 
	 * @param postRequest
	 * @param targetServlet
	 * @param timeout
	 * @return
	 */
	public InputStream sendRequest(PostMethod postRequest, HostConfiguration targetServlet, int timeout) {
		try {
			LOGGER.log(Level.INFO, "Sending request to servlet: " + postRequest.getURI());
			// HttpClient that will execute the postRequest
			HttpClient httpClient = new HttpClient();
			// time-out in milliseconds ( Timeout value )
			httpClient.setTimeout(timeout);
			postRequest.setRequestHeader("User-Agent", "ipaperClient");
			// if the targetServlet is set, set it as the targetServlet
			if (targetServlet != null) {
				httpClient.setHostConfiguration(targetServlet);
			}
			// execute the postRequest
			httpClient.executeMethod(postRequest);
			// test if the status code indicates an error on the server's side
			if (postRequest.getStatusCode() != HttpStatus.SC_OK) {
				LOGGER.log(Level.WARNING, "request failed, server returned with status code, message :" + postRequest.getStatusCode() + ", "
						+ postRequest.getStatusText());
				LOGGER.log(Level.FINE, "response was: " + postRequest.getResponseBodyAsString());
				postRequest.releaseConnection();
				return null;

			}
			// store the Servlet's response into "is"
			InputStream is = postRequest.getResponseBodyAsStream();
			if (is != null) {
				return is;
			} else {
				LOGGER.log(Level.WARNING, "no response from server : " + postRequest.getHostConfiguration().getHost().toString());
				return null;
			}
		} catch (SocketTimeoutException e) {
			LOGGER.log(Level.WARNING, "no response from Server! Stopped execution due to timeout!");
			postRequest.releaseConnection();
			return null;
		} catch (MalformedURLException e) {
			LOGGER.log(Level.WARNING, "request-url is malformed!");
			return null;
		} catch (IOException e) {
			LOGGER.log(Level.WARNING, "IO exception. Could not contact server.");
			postRequest.releaseConnection();
			return null;
		}
	}
}
