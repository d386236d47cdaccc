package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.JdomAttribute;
import org.sigtec.om.util.Polymorphism;
import org.fenribex.iserver.core.Selector;

/**
 * 
 * Selectors appear as a subelement of resources. In order to reduce file sizes,
 * instead of an Selector, SelectorReferences are used. A SelectorReference
 * contains only the label of a selector and its object identifier. The
 * referenced selector must be found elsewhere in the XML file.
 * 
 */
public class JdomSelectorReference extends Element {

  /**
   * Creates a new JdomSelectorReference.
   * 
   * @param selector
   *          the referenced selector
   */
  public JdomSelectorReference(Selector selector) {
    super(XMLSchema.SELECTOR);

    // Label and OID come from the leaf instance that Polymorphism returns, not from the reference
    // passed in.
    Selector s = (Selector) Polymorphism.getLeafInstance(selector);

    setAttribute(new JdomAttribute("label", s.getLabel()));
    // The OID is the text content and the label the only attribute, so the full selector must be
    // resolvable elsewhere by this identifier.
    addContent(s.getBaseObject().getOID());
  }

}
