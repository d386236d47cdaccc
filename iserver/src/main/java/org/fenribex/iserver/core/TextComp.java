package org.fenribex.iserver.core;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.fenribex.iserver.event.ResourceEvent;

/**
 * This class represents a text component. It is part of the public API
 * <it>IServer</it>.
 */
public class TextComp extends Resource {

   // CONSTANTS ///////////////////////////////////////////////////////////////
   
   /** The entity can be represented by an icon with the following name. */
   private static final String ICON_NAME = "textComponent";
   
   /** The entity can be represented by an icon with the following tooltip. */
   private static final String TOOLTIP =
   "A text component.";

   
   // PUBLIC METHODS //////////////////////////////////////////////////////////


   /**
    * Sets a new content of the text component.
    * @param newContent the new content.
    */
   public synchronized void setContent(String newContent) {
      // The attribute is written before the event fires, so listeners reading getContent see the
      // new text. Both methods use the same "content" key.
      setAttributeValue("content", newContent, false);
      IServer.fireResourceUpdated(new ResourceEvent(this));
   }

   /**
    * Returns the content of the text component.
    * @return the content of the text component.
    */
   public synchronized String getContent() {
      // The cast relies on setContent being the writer, since it stores only strings under this
      // key.
      return (String) getAttributeValue("content", false);
   }

   /**
    * Returns the text component's icon.
    */
   @Override
   public ImageIcon getIcon(int size) {
      return IconTool.getIcon(ICON_NAME, size);
   }
   
   @Override
   public String getTooltip() {
      return TOOLTIP;
   }
}
