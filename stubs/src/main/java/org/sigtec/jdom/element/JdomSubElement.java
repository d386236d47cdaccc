/*
 * Stand-in for the sigtec JdomSubElement: an element that holds one child element.
 */
package org.sigtec.jdom.element;

import org.jdom.Element;

public class JdomSubElement extends Element {

   private static final long serialVersionUID = 1L;

   public JdomSubElement(String name, Element child) {
      super(name);
      addContent(child);
   }
}
