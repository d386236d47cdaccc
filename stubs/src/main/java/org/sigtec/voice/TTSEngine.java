/*
 * Plain stand-in for the sigtec TTSEngine, a speech engine: it logs the text that it would say.
 */
package org.sigtec.voice;

import java.util.logging.Logger;

public class TTSEngine {

   private static final Logger LOGGER = Logger.getLogger(TTSEngine.class.getName());

   private static TTSEngine instance;

   public static synchronized TTSEngine getInstance() {
      if (instance == null) {
         instance = new TTSEngine();
      }
      return instance;
   }

   public void setContent(String text, boolean speak) {
      LOGGER.info((speak ? "Say: " : "Content: ") + text);
   }
}
