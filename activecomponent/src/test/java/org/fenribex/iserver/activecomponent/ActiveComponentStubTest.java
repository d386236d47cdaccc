/*
 * Tests the client-side stubs that XMLTool.getStub builds from the XML the server writes for an
 * active component, and a caller's JDBCConnectionStub run against an in-memory H2 database. Each
 * test first sends root-logger messages into a list and System.out into a byte buffer, and puts
 * both back afterwards. xml() builds that XML with JdomActiveComponentRepresentation, and the
 * assertions count the log messages and output lines that the stubs produce.
 */
package org.fenribex.iserver.activecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.fenribex.iserver.activecomponent.jdom.JdomActiveComponentRepresentation;
import org.fenribex.iserver.activecomponent.stub.JDBCConnectionStub;
import org.fenribex.iserver.activecomponent.util.XMLTool;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ActiveComponentStubTest {

   /**
    * The list is synchronized because the handler may add to it while the test thread reads it;
    * count() works on a copy.
    */
   private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

   /**
    * Keeps only the raw message text, without formatting or parameters, so assertions compare the
    * exact message string.
    */
   private final Handler handler = new Handler() {
      public void publish(LogRecord record) {
         messages.add(record.getMessage());
      }

      public void flush() {
      }

      public void close() {
      }
   };

   private final ByteArrayOutputStream out = new ByteArrayOutputStream();

   private PrintStream systemOut;

   @Before
   public void capture() {
      // The handler sits on the root logger, so it receives records from any logger that passes
      // them up to the root.
      Logger.getLogger("").addHandler(handler);
      systemOut = System.out;
      // System.out goes to an autoflushing stream over out, so "Hello World!" lands in the buffer
      // as soon as it is printed.
      System.setOut(new PrintStream(out, true));
   }

   @After
   public void release() {
      // Without removal, each test would leave one more handler on the root logger, and its
      // messages would reach lists of earlier tests.
      Logger.getLogger("").removeHandler(handler);
      System.setOut(systemOut);
   }

   /** The XML that the server writes for a component: its representation in a root element. */
   private static String xml(String identifier, int timeout, String... parameters) {
      // An empty anonymous subclass is enough to hold the name, identifier, timeout and parameters
      // that the representation writes.
      ActiveComponent component = new ActiveComponent() {
      };
      component.setName(identifier + " component");
      component.setIdentifier(identifier);
      component.setTimeout(timeout);
      // Parameters come as alternating name and value, so ("uri", url) adds one parameter named
      // uri; an odd count would index past the array.
      for (int i = 0; i < parameters.length; i += 2) {
         component.addParameter(parameters[i], parameters[i + 1]);
      }
      // The representation is wrapped in an iserver root element, the form that getStub and
      // isActiveComponent receive.
      return new XMLOutputter().outputString(new Element("iserver")
            .addContent(new JdomActiveComponentRepresentation(component)));
   }

   private int count(List<String> lines, String line) {
      // Counts on a copy, so lines added during the count cannot disturb the iteration.
      return Collections.frequency(new ArrayList<String>(lines), line);
   }

   /** Stubs of every bound client component built from XML, each acting once. */
   private void stubsActOnce(boolean onEvent) throws Exception {
      // The nanoTime suffixes make the file, URL and spoken text unique, so each count of 1 can
      // only come from this run.
      File touched = new File(System.getProperty("java.io.tmpdir"), "touched-" + System.nanoTime());
      String url = "http://localhost/" + System.nanoTime();
      String text = "text " + System.nanoTime();
      // With an event, the 300 ms timeout is still pending when processEvent runs, so counts of 1
      // show that the later timeout adds no second action. Without an event, 50 ms lets the
      // timeout act well inside the 600 ms wait.
      int timeout = onEvent ? 300 : 50;
      // CommandLine touches the file, HelloWorld prints, and Browser, TTSEngine and ExportDML log
      // a message. LayerHandler is only checked for isDone.
      ActiveComponentStub[] stubs = { XMLTool.getStub(xml("HelloWorld", timeout)),
            XMLTool.getStub(xml("CommandLine", timeout, "command", "touch " + touched.getPath())),
            XMLTool.getStub(xml("Browser", timeout, "uri", url)),
            XMLTool.getStub(xml("TTSEngine", timeout, "text", text)),
            XMLTool.getStub(xml("ExportDML", timeout)), XMLTool.getStub(xml("LayerHandler", timeout)) };
      for (ActiveComponentStub stub : stubs) {
         // The timeout is scheduled before the event, so in the event case both triggers are live
         // at once.
         stub.scheduleTimeout();
         if (onEvent) {
            stub.processEvent(new ActiveComponentEvent(this));
         }
      }
      // 600 ms is longer than both timeouts, so every stub must have acted by now.
      Thread.sleep(600);
      for (ActiveComponentStub stub : stubs) {
         assertTrue(stub.isDone());
      }
      // The touch command may finish after its stub reports done, so the test polls for the file
      // for up to 50 × 100 ms = 5 s.
      for (int i = 0; i < 50 && !touched.exists(); i++) {
         Thread.sleep(100);
      }
      // delete() returns true only if the file existed, so this checks the command ran and also
      // cleans up.
      assertTrue(touched.delete());
      // \R matches any line break, so the output is split into lines the same way on every
      // platform.
      assertEquals(1, count(List.of(out.toString().split("\\R")), "Hello World!"));
      assertEquals(1, count(messages, "Open URL: " + url));
      assertEquals(1, count(messages, "Say: " + text));
      assertEquals(1, count(messages, "The database was been exported to the specified DML file."));
   }

   @Test
   public void stubsFromXmlActOnceOnTheirEvent() throws Exception {
      stubsActOnce(true);
   }

   @Test
   public void stubsFromXmlActOnceOnTheirTimeout() throws Exception {
      stubsActOnce(false);
   }

   @Test
   public void xmlOfNoBoundComponentGivesNoStub() {
      // An identifier with no bound stub and XML cut off inside an element both give null rather
      // than an exception.
      assertNull(XMLTool.getStub(xml("NoSuchIdentifier", 100)));
      assertNull(XMLTool.getStub("<iserver><activeComponent>"));
   }

   @Test
   public void isActiveComponentTellsARepresentationFromOtherXml() {
      assertTrue(XMLParser.isActiveComponent(xml("HelloWorld", 100)));
      // A well-formed iserver document holding a status and not an activeComponent is told apart,
      // and so is unclosed XML.
      assertFalse(XMLParser.isActiveComponent("<iserver><status><code>201</code></status></iserver>"));
      assertFalse(XMLParser.isActiveComponent("<iserver>"));
   }

   /** A caller's subclass of JDBCConnectionStub, keeping the rows of the query. */
   private static class NamesStub extends JDBCConnectionStub {

      /**
       * Rows arrive in result order, so the ORDER BY in the query fixes the order of the list.
       */
      final List<String> names = new ArrayList<String>();

      public void handleResult(ResultSet result) throws SQLException {
         while (result.next()) {
            names.add(result.getString(1));
         }
      }
   }

   /**
    * The stub is configured through its parameters, initialised with an empty configuration, and
    * then run by processEvent. The caller reads names right after, so this relies on processEvent
    * running the query before it returns.
    */
   private NamesStub query(String driver, String url, String query) {
      NamesStub stub = new NamesStub();
      stub.addParameter(JDBCConnectionStub.PARAMETER_JDBC_DRIVER, driver);
      stub.addParameter(JDBCConnectionStub.PARAMETER_JDBC_URL, url);
      stub.addParameter(JDBCConnectionStub.PARAMETER_DB_USER, "sa");
      stub.addParameter(JDBCConnectionStub.PARAMETER_DB_PWD, "");
      stub.addParameter(JDBCConnectionStub.PARAMETER_QUERY, query);
      ActiveComponentEvent event = new ActiveComponentEvent(this);
      stub.init(new ActiveComponentConfiguration(), event);
      stub.processEvent(event);
      return stub;
   }

   @Test
   public void jdbcConnectionStubGivesTheRowsOfTheQuery() throws Exception {
      // A unique in-memory database name keeps runs apart. The open connection in the try block
      // keeps this H2 memory database alive while the stubs connect to it.
      String url = "jdbc:h2:mem:names" + System.nanoTime();
      try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
         // H2 runs both statements, separated by the semicolon, in one execute call.
         connection.createStatement().execute("CREATE TABLE person(name VARCHAR(20));"
               + "INSERT INTO person VALUES ('Ada'), ('Bob')");
         assertEquals(List.of("Ada", "Bob"), query("org.h2.Driver", url, "SELECT name FROM person ORDER BY name").names);
         // A query on a missing table yields no rows instead of throwing out of processEvent.
         assertTrue(query("org.h2.Driver", url, "SELECT name FROM nosuchtable").names.isEmpty());
         // the failed query closed its connection: only this one is left
         ResultSet sessions = connection.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
         // COUNT(*) gives exactly one row, so next() moves onto it.
         sessions.next();
         // A count of 1 is this test's own session, so the stub's connections, including the one
         // whose query failed, are no longer open.
         assertEquals(1, sessions.getInt(1));
         // An unknown driver class also gives an empty result instead of an exception.
         assertTrue(query("no.such.Driver", url, "SELECT name FROM person").names.isEmpty());
      }
   }
}
