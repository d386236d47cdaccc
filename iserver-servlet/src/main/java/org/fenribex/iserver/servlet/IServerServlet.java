package org.fenribex.iserver.servlet;

/**
 * The command servlet that WEB-INF/web.xml deploys.
 */
public class IServerServlet extends CommandServlet
{
}
