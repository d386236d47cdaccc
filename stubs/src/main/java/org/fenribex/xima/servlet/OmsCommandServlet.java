/*
 * Stand-in for the xima OmsCommandServlet: takes the command that a GET or POST request names in
 * its "command" parameter, and answers with the XML of the element that processCommand returns.
 * It knows no command of its own and answers each with a warning.
 */
package org.fenribex.xima.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.fenribex.xima.jdom.OmsJdomWarning;
import org.fenribex.xima.util.Parameter;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMWorkspace;

public abstract class OmsCommandServlet extends HttpServlet {

   private static final long serialVersionUID = 1L;

   public Element processCommand(String commandName, HttpServletRequest request, HttpServletResponse response) {
      return new OmsJdomWarning("Unknown command '" + commandName + "'");
   }

   public OMWorkspace getWorkspace() {
      return Database.getWorkspace();
   }

   @Override
   protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
      response.setContentType("text/xml");
      response.setCharacterEncoding("UTF-8");
      Element result = processCommand(request.getParameter(Parameter.COMMAND), request, response);
      new XMLOutputter().output(result, response.getWriter());
   }

   @Override
   protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
      doGet(request, response);
   }
}
