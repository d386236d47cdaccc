package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.JdomAttribute;
import org.sigtec.om.util.Polymorphism;
import org.fenribex.iserver.core.Resource;

/**
 * 
 * Resources appear as a subelement of resources. In order to reduce file sizes,
 * instead of an Resources, ResourceReferences are used. A ResourceReference
 * contains only the label of a resource and its object identifier. The
 * referenced resource must be found elsewhere in the XML file.
 * 
 */
public class JdomResourceReference extends Element {

  /**
   * Creates a new JdomResourceReference.
   * 
   * @param resource
   *          the referenced resource
   */
  public JdomResourceReference(Resource resource) {
    super(XMLSchema.RESOURCE);

    // Label and OID are read from the leaf instance that Polymorphism returns, not from the
    // resource reference passed in.
    Resource r = (Resource) Polymorphism.getLeafInstance(resource);

    setAttribute(new JdomAttribute("label", r.getLabel()));
    // The OID is the element's text content and the label its only attribute, so a reader must
    // find the full resource by this identifier.
    addContent(r.getBaseObject().getOID());
  }

}
