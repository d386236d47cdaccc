/*
 * Stand-in for the xima OmsJdomWarning: a warning element with its message.
 */
package org.fenribex.xima.jdom;

import org.jdom.Element;

public class OmsJdomWarning extends Element {

   private static final long serialVersionUID = 1L;

   public OmsJdomWarning(String message) {
      super("warning");
      addContent(new Element("message").setText(message));
   }
}
