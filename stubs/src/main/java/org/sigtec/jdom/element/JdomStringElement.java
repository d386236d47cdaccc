/*
 * Stand-in for the sigtec JdomStringElement: an element that holds a text.
 */
package org.sigtec.jdom.element;

import org.jdom.Element;

public class JdomStringElement extends Element {

   private static final long serialVersionUID = 1L;

   public JdomStringElement(String name, String text) {
      super(name);
      setText(text);
   }
}
