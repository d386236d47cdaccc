/*
 * Checks that obtaining the resolver through getInstance logs no SEVERE record on the
 * PluginResolver logger, and then that a binding added for a type is what getClassname returns
 * until removeBinding clears it.
 */
package org.fenribex.iserver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class PluginResolverTest {

   @Test
   public void pluginsXmlLoadsAndABindingResolves() {
      // The list is final so the anonymous handler can add to it, and it keeps only the messages
      // of SEVERE records.
      final List<String> severe = new ArrayList<String>();
      Handler handler = new Handler() {
         public void publish(LogRecord record) {
            if (record.getLevel() == Level.SEVERE) {
               severe.add(record.getMessage());
            }
         }

         public void flush() {
         }

         public void close() {
         }
      };
      // The handler listens on the logger named after PluginResolver's class only while
      // getInstance runs, and it is removed right after so later logging doesn't add to the list.
      Logger logger = Logger.getLogger(PluginResolver.class.getName());
      logger.addHandler(handler);
      PluginResolver resolver = PluginResolver.getInstance();
      logger.removeHandler(handler);
      // The list's text is the failure message, so a failing run shows what was logged.
      assertTrue(severe.toString(), severe.isEmpty());

      resolver.addBinding(Type.IPAPER, "org.example.Paper");
      assertEquals("org.example.Paper", resolver.getClassname(Type.IPAPER));
      resolver.removeBinding(Type.IPAPER);
      // Once the binding is removed, the type has no class name and getClassname gives null.
      assertNull(resolver.getClassname(Type.IPAPER));
   }
}
