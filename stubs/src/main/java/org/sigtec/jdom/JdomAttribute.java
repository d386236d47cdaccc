/*
 * Stand-in for the sigtec JdomAttribute: an attribute whose missing value is written empty.
 */
package org.sigtec.jdom;

import org.jdom.Attribute;

public class JdomAttribute extends Attribute {

   private static final long serialVersionUID = 1L;

   public JdomAttribute(String name, String value) {
      super(name, value != null ? value : "");
   }
}
