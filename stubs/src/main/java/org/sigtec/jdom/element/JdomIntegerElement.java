/*
 * Stand-in for the sigtec JdomIntegerElement: an element that holds a number.
 */
package org.sigtec.jdom.element;

import org.jdom.Element;

public class JdomIntegerElement extends Element {

   private static final long serialVersionUID = 1L;

   public JdomIntegerElement(String name, int value) {
      super(name);
      setText(String.valueOf(value));
   }
}
