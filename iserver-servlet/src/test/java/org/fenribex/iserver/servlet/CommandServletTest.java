/*
 * Drives the deployed IServerServlet the way a container would, calling service() with a
 * dynamic-proxy POST request and response. post() sends parameters and returns what was written.
 * The first test imports an XML document and then queries the imported objects by OID with GA, GR
 * and GL, and with ACA by identifier. Unknown commands, including ACA for an unknown identifier,
 * get the base servlet's warning.
 */
package org.fenribex.iserver.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.fenribex.iserver.core.IServer;
import org.junit.Test;
import org.xdatabase.om.OMCollection;

/**
 * The deployed servlet as the container calls it: service() with a POST request.
 */
public class CommandServletTest {

    /**
     * The inline DTD declares id as ID and creator, sources and targets as IDREF or IDREFS, so
     * references such as creator='zoe' and sources='page' name elements within the same document.
     * Every "@" is later replaced with a run-unique number to keep names unique.
     */
    private static final String DOCUMENT = "<?xml version='1.0' encoding='UTF-8'?><!DOCTYPE iserver ["
            + "<!ELEMENT iserver (individual|medium|textComp|link|activeComponent)*>"
            + "<!ELEMENT individual (name,description,login,password)><!ATTLIST individual id ID #IMPLIED>"
            + "<!ELEMENT medium (name,description,content)><!ATTLIST medium id ID #IMPLIED creator IDREF #REQUIRED>"
            + "<!ELEMENT textComp (name,content)><!ATTLIST textComp id ID #IMPLIED creator IDREF #REQUIRED>"
            + "<!ELEMENT link (name)><!ATTLIST link creator IDREF #REQUIRED sources IDREFS #REQUIRED targets IDREFS #REQUIRED>"
            + "<!ELEMENT activeComponent (name,identifier)><!ATTLIST activeComponent creator IDREF #REQUIRED>"
            + "<!ELEMENT name (#PCDATA)><!ELEMENT description (#PCDATA)><!ELEMENT login (#PCDATA)>"
            + "<!ELEMENT password (#PCDATA)><!ELEMENT content (#PCDATA)><!ELEMENT identifier (#PCDATA)>]><iserver>"
            + "<individual id='zoe'><name>Zoë@</name><description>d</description><login>z</login><password>pw</password></individual>"
            + "<medium id='page' creator='zoe'><name>Page@</name><description>d</description><content>text/html</content></medium>"
            + "<textComp id='note' creator='zoe'><name>Note@</name><content>text</content></textComp>"
            + "<link creator='zoe' sources='page' targets='note'><name>Link@</name></link>"
            + "<activeComponent creator='zoe'><name>Hello@</name><identifier>HelloWorld</identifier></activeComponent></iserver>";

    @Test
    public void importLandsTheDocumentAndGaGrGlAndAcaAnswerForIt() throws Exception {
        String n = String.valueOf(System.nanoTime());
        // Replacing "@" with n turns, for example, "Page@" into "Page" + n, so the lookups below
        // find exactly this run's objects.
        post("command", "import", "data", DOCUMENT.replace("@", n));
        String page = oid(IServer.collectionMedia(), "Page" + n);
        String note = oid(IServer.collectionTexts(), "Note" + n);
        String link = oid(IServer.collectionLinks(), "Link" + n);

        // GA on the page lists the anchors of links starting there, each labelled with the link
        // name and holding its OID.
        assertEquals("<anchors><anchor><link label=\"Link" + n + "\">" + link + "</link></anchor></anchors>",
                post("command", "GA", "i", page));
        // GR on the text component expands its creator into a full individual, whose name shows
        // the imported "Zoë" + n.
        assertTrue(post("command", "GR", "i", note).startsWith("<textComp><name>Note" + n + "</name><creator>"
                + "<individual><name>Zoë" + n + "</name>"));
        // GL answers the link with its sources as medium elements and its targets as textComp
        // elements.
        assertTrue(post("command", "GL", "i", link).matches(
                "<link><name>Link" + n + "</name>.*<sources><medium .*<targets><textComp>.*"));
        // ACA on HelloWorld answers the status with code 201 that HelloWorld's logic gives.
        assertEquals("<status><code>201</code><message>Impossible to handle active component request.</message></status>",
                post("command", "ACA", "identifier", "HelloWorld"));
    }

    @Test
    public void otherCommandsGetTheBaseServletsWarning() throws Exception {
        assertEquals("<warning><message>Unknown command 'XY'</message></warning>", post("command", "XY"));
        // ACA for an identifier with no component falls through to the same unknown-command
        // warning as XY.
        assertEquals("<warning><message>Unknown command 'ACA'</message></warning>",
                post("command", "ACA", "identifier", "NoSuchComponent"));
    }

    /** Sends a POST with the given parameter names and values and returns the answer. */
    private static String post(String... parameters) throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        // Arguments are name and value pairs; a repeated name keeps its last value.
        for (int i = 0; i < parameters.length; i += 2) {
            values.put(parameters[i], parameters[i + 1]);
        }
        StringWriter answer = new StringWriter();
        PrintWriter writer = new PrintWriter(answer);
        // The proxy answers getMethod with "POST" and getParameter from the map. Every other
        // method returns null, so a request method with a primitive return type called by the
        // servlet would fail on unboxing.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
                CommandServletTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
                (proxy, method, args) -> method.getName().equals("getMethod") ? "POST"
                        : method.getName().equals("getParameter") ? values.get(args[0]) : null);
        // Only getWriter is answered; other response calls such as setting headers return null and
        // have no effect.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
                CommandServletTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
                (proxy, method, args) -> method.getName().equals("getWriter") ? writer : null);
        new IServerServlet().service(request, response);
        // The PrintWriter does not flush itself, so flushing is needed before the StringWriter
        // holds the whole answer.
        writer.flush();
        return answer.toString();
    }

    private static String oid(OMCollection collection, String name) {
        // Names are unique per run, so the first instance selected by name is the imported object.
        return collection.select("name", "=", name).getFirstInstance().getOID();
    }
}
