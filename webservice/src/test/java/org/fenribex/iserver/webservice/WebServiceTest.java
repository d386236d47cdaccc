/*
 * Tests the web service end to end through its public entry point and raw HTTP. start() picks a
 * free port and runs WebService.main with that endpoint and a temporary DML file; each test then
 * builds SOAP envelopes with call() and checks the answer text, pulling numbers out with oid().
 * All tests share one server, one database and the static url, dml and count, so every test makes
 * its own names with unique() to stay apart from the others. Some tests also read the database
 * directly through Resources and IServer, as the server runs in this same JVM.
 */
package org.fenribex.iserver.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web service as its users run it: started by WebService.main, then called with raw SOAP
 * requests.
 */
public class WebServiceTest {

    private static String url;

    private static File dml;

    private static int count;

    @BeforeClass
    public static void start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port; the socket is closed before main runs, so
            // the server can bind that port itself.
            url = "http://localhost:" + socket.getLocalPort() + "/WS/iServerWS";
        }
        // main gets this path as its second argument, and commitWritesTheDmlFile reads it back
        // after commitDB.
        dml = File.createTempFile("iserver", ".dml");
        dml.deleteOnExit();
        WebService.main(new String[] { url, dml.getPath() });
    }

    /** A name no other test uses. */
    private static String unique(String base) {
        // Both the counter and the clock are appended, e.g. unique("ind") on the first call gives
        // "ind1-" followed by the nanoTime digits.
        return base + (++count) + "-" + System.nanoTime();
    }

    private static String escape(String text) {
        // The ampersand must be replaced first, or the ampersands that the later replacements add
        // would be escaped again; "<a&b>" becomes "&lt;a&amp;b&gt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** XStream XML of a HashMap of the given keys and values. */
    private static String map(String... keysAndValues) {
        StringBuilder map = new StringBuilder("<map>");
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at i + 1. map("k", "v") gives
        // <map><entry><string>k</string><string>v</string></entry></map>.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.append("<entry><string>" + escape(keysAndValues[i]) + "</string><string>"
                    + escape(keysAndValues[i + 1]) + "</string></entry>");
        }
        return map.append("</map>").toString();
    }

    /**
     * POSTs the operation with its arguments arg0, arg1, ... (a String[] gives a repeated
     * argument) and returns the answer, unescaped once.
     */
    private static String call(String operation, Object... args) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // A String[] becomes one argI element per entry, so an empty array sends no element at
            // all, which is how addLink is called without a target. Other values use toString, so
            // 30 becomes <arg2>30</arg2>.
            for (Object arg : args[i] instanceof String[] ? (String[]) args[i] : new Object[] { args[i] }) {
                body.append("<arg" + i + ">" + escape(arg.toString()) + "</arg" + i + ">");
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("<S:Envelope xmlns:S='http://schemas.xmlsoap.org/soap/envelope/'><S:Body><ws:" + operation
                    + " xmlns:ws='http://server.webservice.iserver.fenribex.org/'>" + body + "</ws:" + operation
                    + "></S:Body></S:Envelope>").getBytes("UTF-8"));
        }
        // For a status other than 200, such as a SOAP fault, getInputStream throws, so the error
        // stream is read instead.
        try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream()
                : connection.getErrorStream()) {
            // The answer's XML payload arrives escaped as text. Replacing &amp; last unescapes
            // exactly once, so "&amp;lt;" becomes "&lt;", not "<".
            return new String(in.readAllBytes(), "UTF-8").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&amp;", "&");
        }
    }

    private static String oid(String answer) {
        // Only the first <oid> in the answer counts; if there is none, the assertion fails and
        // shows the whole answer.
        Matcher matcher = Pattern.compile("<oid>(\\d+)</oid>").matcher(answer);
        assertTrue(answer, matcher.find());
        return matcher.group(1);
    }

    private static void assertFault(String answer) {
        // The fault must name the exception with some namespace prefix, hence the leading colon.
        assertTrue(answer, answer.contains("<S:Fault") && answer.contains(":WebServiceException"));
    }

    private static String individual(String name) throws Exception {
        // The same name is sent as both arg0 and arg2, so later calls can name this individual as
        // a creator.
        return call("addIndividual", name, "tester", name, "pw");
    }

    /** Creates a creator, two active components and a link between them; returns their oids. */
    private static String[] link(String name) throws Exception {
        individual(name);
        // Per processCommandAnswersAnchorsResourcesAndLinks, the third argument ends up as the
        // timeout; the last one names the creator made just above.
        String source = oid(call("addActiveComponent", name + "-src", "HelloWorld", 30, name));
        String target = oid(call("addActiveComponent", name + "-tgt", "TTSEngine", 10, name));
        // The link is labelled with the test's name and joins the two components by name.
        String link = oid(call("addLink", name, name, name + "-src", name + "-tgt"));
        return new String[] { source, target, link };
    }

    @Test
    public void addIndividualReturnsTheExistingOne() throws Exception {
        String name = unique("ind");
        String first = individual(name);
        assertTrue(first, first.contains("<string>" + name + "</string>"));
        assertEquals(oid(first), oid(individual(name)));
    }

    @Test
    public void addLayerReturnsTheExistingOne() throws Exception {
        String name = unique("layer");
        assertEquals(oid(call("addLayer", name)), oid(call("addLayer", name)));
    }

    @Test
    public void addActiveComponentReturnsTheExistingOne() throws Exception {
        String name = unique("ac");
        individual(name);
        String first = call("addActiveComponent", name, "HelloWorld", 30, name);
        assertTrue(first, first.contains("<string>HelloWorld</string>"));
        assertEquals(oid(first), oid(call("addActiveComponent", name, "HelloWorld", 30, name)));
    }

    @Test
    public void addActiveComponentWithParamStoresTheParameters() throws Exception {
        String name = unique("acp");
        individual(name);
        String ac = oid(call("addActiveComponentWithParam", name, "HelloWorld", 30, name, map("k", "v")));
        String answer = call("processCommand", "GR", map("i", ac));
        // In the GR answer each parameter key carries a prefix that ends in a colon.
        assertTrue(answer, answer.contains(":k</key><value>v</value>"));
    }

    @Test
    public void addACParametersAddsOnlyNewParameters() throws Exception {
        String name = unique("acq");
        individual(name);
        call("addActiveComponentWithParam", name, "HelloWorld", 30, name, map("k", "v"));
        call("addACParameters", name, map("k", "other", "m", "w"));
        // Reads the stored component straight from the database and not through the web service.
        ActiveComponent ac = (ActiveComponent) Resources.collectionActiveComponents().select("name", "=", name)
                .getFirstInstance();
        // "k" keeps its first value "v"; only the new key "m" is added.
        assertEquals("v", ac.getParameter("k"));
        assertEquals("w", ac.getParameter("m"));
    }

    @Test
    public void addLinkReturnsTheExistingOne() throws Exception {
        String name = unique("link");
        String[] oids = link(name);
        assertEquals(oids[2], oid(call("addLink", name, name, name + "-src", name + "-tgt")));
    }

    @Test
    public void processCommandAnswersAnchorsResourcesAndLinks() throws Exception {
        String name = unique("cmd");
        String[] oids = link(name);
        String anchors = call("processCommand", "GA", map("i", oids[0]));
        // The anchors of the source must hold the link's label and the link's oid.
        assertTrue(anchors, anchors.contains("<iserver><anchors><anchor><link label=\"" + name + "\">" + oids[2]));
        String resource = call("processCommand", "GR", map("i", oids[1]));
        assertTrue(resource, resource.contains("<iserver><activeComponent"));
        assertTrue(resource, resource.contains("<identifier>TTSEngine</identifier><timeout>10</timeout>"));
        String link = call("processCommand", "GL", map("i", oids[2]));
        assertTrue(link, link.contains("<sources><activeComponent type_name=\"activeComponent\"><name>" + name
                + "-src</name>"));
        assertTrue(link, link.contains("<targets><activeComponent type_name=\"activeComponent\"><name>" + name
                + "-tgt</name>"));
    }

    @Test
    public void activeComponentActionRunsTheLogicOrAnswersEmpty() throws Exception {
        String name = unique("aca");
        individual(name);
        call("addActiveComponent", name, "HelloWorld", 30, name);
        String answer = call("processCommand", "ACA", map("identifier", "HelloWorld"));
        // A known identifier runs the logic and answers with status 201, while an unknown one,
        // just below, gives an empty <iserver />.
        assertTrue(answer, answer.contains("<iserver><status><code>201</code>"));
        answer = call("processCommand", "ACA", map("identifier", unique("none")));
        assertTrue(answer, answer.contains("<iserver />"));
    }

    @Test
    public void commitWritesTheDmlFile() throws Exception {
        String name = unique("dml");
        individual(name);
        call("commitDB");
        assertTrue(new String(Files.readAllBytes(dml.toPath()), "UTF-8").contains("name = \"" + name + "\""));
    }

    @Test
    public void importRollsBackThenLands() throws Exception {
        String ghost = unique("ghost");
        String name = unique("imported");
        individual(ghost);
        String elements = "iserver activeComponent name creator individual description login password identifier";
        // Builds an internal DTD that declares each element as ANY, e.g. <!ELEMENT iserver
        // ANY><!ELEMENT activeComponent ANY> and so on.
        String document = "<!DOCTYPE iserver [<!ELEMENT " + String.join(" ANY><!ELEMENT ", elements.split(" "))
                + " ANY>]><iserver><activeComponent><name>" + name + "</name><creator><individual><name>" + name
                + "</name><description>d</description><login>l</login><password>p</password></individual>"
                + "</creator><identifier>HelloWorld</identifier></activeComponent></iserver>";
        String answer = call("processCommand", "import", map("data", document));
        assertTrue(answer, answer.contains("<iserver />"));
        // The ghost individual was added before the import, without a commit, and is expected to
        // be gone afterwards.
        assertNull(IServer.getIndividual(ghost));
        ActiveComponent ac = (ActiveComponent) Resources.collectionActiveComponents().select("name", "=", name)
                .getFirstInstance();
        assertNotNull(ac);
        answer = call("processCommand", "GR", map("i", ac.getOID()));
        assertTrue(answer, answer.contains("<name>" + name + "</name>"));
    }

    @Test
    public void linkMistakesAnswerWithTheFault() throws Exception {
        String name = unique("bad");
        link(name);
        oid(call("addActiveComponent", name + "-other", "HelloWorld", 30, name));
        // In turn: an unknown creator, an unknown source, an unknown target, no target, and a
        // label already used for a link to another target. Each must fault.
        assertFault(call("addLink", unique("l"), unique("nobody"), name + "-src", name + "-tgt"));
        assertFault(call("addLink", unique("l"), name, unique("nothing"), name + "-tgt"));
        assertFault(call("addLink", unique("l"), name, name + "-src", unique("nothing")));
        assertFault(call("addLink", unique("l"), name, name + "-src", new String[0]));
        assertFault(call("addLink", name, name, name + "-src", name + "-other"));
        // None of the failed calls may have added a second link under the existing label.
        assertEquals(1, IServer.collectionLinks().select("name", "=", name).size());
    }

    @Test
    public void activeComponentMistakesAnswerWithTheFault() throws Exception {
        // The first call names an unknown creator; the second adds parameters to a component that
        // does not exist.
        assertFault(call("addActiveComponent", unique("ac"), "HelloWorld", 30, unique("nobody")));
        assertFault(call("addACParameters", unique("none"), map("k", "v")));
    }

    @Test
    public void mainPrintsTheUsageOnWrongArguments() throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both streams are swapped, and the finally block restores them so a failing assertion
        // does not leave later tests printing into the buffer.
        try {
            System.setOut(new PrintStream(printed, true));
            System.setErr(new PrintStream(printed, true));
            // A single argument is too few, so only the usage text is expected.
            WebService.main(new String[] { url });
            assertTrue(printed.toString(), printed.toString().startsWith("Usage:"));
            printed.reset();
            WebService.main(new String[] { "no endpoint", dml.getPath() });
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // The buffer was reset, so this checks only the output for the unusable endpoint: an error
        // and the usage, never the success message.
        assertTrue(printed.toString(), printed.toString().contains("Error!") && printed.toString().contains("Usage:"));
        assertFalse(printed.toString().contains("OK!"));
    }
}
