/*
 * Checks Request.sendRequest against a local JDK HttpServer. /ok answers 200 with "<iserver/>",
 * /fail answers 500, and /slow waits one second before answering. The answer body comes back as a
 * stream on success, and null comes back for an error status, for a timeout shorter than the
 * server's delay, and for a port nothing listens on.
 */
package org.fenribex.iserver.activecomponent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RequestTest {

   @Test
   public void sendRequestGivesTheAnswerOrNull() throws Exception {
      // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
      HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
      server.createContext("/", exchange -> {
         if (exchange.getRequestURI().getPath().equals("/slow")) {
            try {
               // Sleeping 1000 ms is longer than the 200 ms timeout given for /slow, so that
               // request must give up first.
               Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
         }
         byte[] answer = "<iserver/>".getBytes("UTF-8");
         // The declared length matches the bytes written, so the client reads a complete,
         // fixed-length body.
         exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, answer.length);
         exchange.getResponseBody().write(answer);
         exchange.close();
      });
      server.start();
      String servlet = "http://localhost:" + server.getAddress().getPort();
      try {
         InputStream answer = new Request().sendRequest(new PostMethod(servlet + "/ok"), 2000);
         assertEquals("<iserver/>", new String(answer.readAllBytes(), "UTF-8"));
         assertNull(new Request().sendRequest(new PostMethod(servlet + "/fail"), 2000));
         // With the server still answering, a null here can only come from the 200 ms limit being
         // exceeded.
         assertNull(new Request().sendRequest(new PostMethod(servlet + "/slow"), 200));
      } finally {
         // stop(0) closes the server at once, without waiting for open exchanges.
         server.stop(0);
      }
      int free;
      // Binding port 0 and closing the socket yields a port that is very likely free, so the next
      // request is refused.
      try (ServerSocket socket = new ServerSocket(0)) {
         free = socket.getLocalPort();
      }
      assertNull(new Request().sendRequest(new PostMethod("http://localhost:" + free + "/ok"), 2000));
   }
}
