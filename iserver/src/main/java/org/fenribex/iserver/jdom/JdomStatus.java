/*
 * Turns a status code and message into an XML element with one child element for each, and
 * unmarshal rebuilds a Status from those same two children.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomStringElement;
import org.fenribex.iserver.util.Status;

public class JdomStatus extends Element {

    public JdomStatus(int code, String message) {
    this(code, message, XMLSchema.STATUS);
  }

  protected JdomStatus(int code, String message, String tag) {
    super(tag);

    addContent(new JdomIntegerElement(XMLSchema.STATUS_ELEMENT_CODE, code));
    addContent(new JdomStringElement(XMLSchema.STATUS_ELEMENT_MESSAGE, message));
  }

  public static Object unmarshal(Element status) {
    return new Status(getCode(status), getMessage(status));
  }

  private static int getCode(Element status) {
    // Integer.parseInt throws NumberFormatException on non-numeric text, such as "42 " with a
    // trailing space, while "42" gives 42.
    return Integer.parseInt(status.getChild(XMLSchema.STATUS_ELEMENT_CODE).getText());
  }

  private static String getMessage(Element status) {
    return status.getChild(XMLSchema.STATUS_ELEMENT_MESSAGE).getText();
  }
}
