package org.fenribex.iserver.jdom;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.exception.NotImplementedException;
import org.sigtec.jdom.JdomAttribute;
import org.sigtec.jdom.id.Document;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;

/**
 * JDOM Element for handling Selector Objects.
 * 
 */
public class JdomSelector extends JdomEntity {

  private static final Logger LOGGER = Logger.getLogger(JdomSelector.class
      .getName());

  private static final String CLASS_NOT_FOUND = "class not found";

  private static final String NO_LAYER = "No layer is defined for selector '";

  private static final String NO_RESOURCE = "No resource is defined for selector '";

  /**
   * Creates a new JDOM Element representing a Selector Object.
   * 
   * @param selector
   */
  public JdomSelector(OMInstance selector) {
    // Any instance that is not a Selector fails here with a ClassCastException.
    this((Selector) selector, XMLSchema.SELECTOR);
  }

  /**
   * Creates a new Jdom element with the overwritten tag.
   * 
   * @param selector
   * @param tag
   */
  protected JdomSelector(Selector selector, String tag) {
    super(selector, tag);

    // The layer is nested as a full element, while the resource is marshalled through JdomFactory
    // from its leaf instance, so its tag follows that leaf's type.
    setAttribute(new JdomAttribute("type_name",
        selector.getType()));
    addContent(new JdomLayer(selector.getLayer()));
    Element refersTo = JdomFactory.marshal(Polymorphism
        .getLeafInstance(selector.getResource()));
    addContent(refersTo);
  }

  /**
   * Unmarshal the JdomElement to a Selector Object.
   * 
   * @param selector
   * @return the unmarshaled object.
   */
  public static OMInstance unmarshal(Element selector) {
    return unmarshal(selector, false);
  }

  /**
   * Unmarshall the JdomElement to a Selector Object an optionally checks if the
   * object is already in the database.
   * 
   * @param selector
   * @param checkForSelector
   *          flag indicating whether to check if the object is already in the
   *          archive
   * @return the unmarshaled object.
   */
  public static OMInstance unmarshal(Element selector, boolean checkForSelector) {

    // Checking for an existing Selector is not supported
    if (checkForSelector) {
      // Only unmarshalling without a lookup is supported; passing true always throws.
      throw new NotImplementedException();
    }

    // Order: the base entity is built first, then dressed as a selector, then given its layer and
    // resource, and only then added to the selectors collection.
    Entity entity = (Entity) JdomEntity.unmarshal(selector);

    Selector newSelector = IServerInstanceManager.dressSelector(entity);

    // Unmarshal layer
    unmarshalLayer(selector, newSelector);

    // Unmarshal resource
    unmarshalResource(selector, newSelector);

    IServer.collectionSelectors().add(newSelector);

    return newSelector;

  }

  /**
   * Unmarshal the layer for the selector.
   * 
   * @param selector
   * @param newSelector
   */
  private static void unmarshalLayer(Element selector, Selector newSelector) {
    Element layer = getLayer(selector);
    Layer l = (Layer) JdomLayer.unmarshal(layer, true);
    newSelector.setLayer(l);
  }

  /**
   * Get the layer for the selector.
   * 
   * @param selector
   * @return the layer element, or null if none is defined
   */
  private static Element getLayer(Element selector) {
    // Check for layer element
    Element layer = selector.getChild(XMLSchema.LAYER);
    // A nested layer element takes precedence over the layer attribute; the attribute is only
    // consulted when no child element exists.
    if (layer != null) {
      return layer;
    }

    // Check for layer attribute
    Attribute layerAttribute = selector
        .getAttribute(XMLSchema.SELECTOR_ATTRIBUTE_LAYER);
    if (layerAttribute != null) {
      // The attribute is resolved by the owning document, so the element must belong to an
      // org.sigtec.jdom.id.Document or the cast fails.
      return ((Document) selector.getDocument())
          .getElement(layerAttribute);
    }

    // Neither element nor attribute found
    // -> Error
    LOGGER.log(Level.SEVERE, NO_LAYER + selector.getName() + "'");

    // With neither form present the caller gets null, and only the SEVERE log entry records it.
    return null;
  }

  /**
   * Unmarshal the resource for the selector.
   * 
   * @param selector
   * @param newSelector
   */
  private static void unmarshalResource(Element selector, Selector newSelector) {
    Element resource = getResource(selector);

    try {
      // Resolving and registering share one try block, so a missing class skips the addSelector
      // call as well.
      Resource r = (Resource) JdomFactory.unmarshal(resource);

      // Switches to the resource view of the base object, so the selector is registered on the
      // "resource" instance whatever subtype was unmarshalled.
      r = (Resource) r.getBaseObject().getInstance(XMLSchema.RESOURCE);

      r.addSelector(newSelector);
    } catch (ClassNotFoundException e) {
      // The error is logged and swallowed; the selector is still returned and collected, but
      // without being added to a resource.
      LOGGER.log(Level.SEVERE, CLASS_NOT_FOUND, e);
    }
  }

  /**
   * Get the resource referenced by the selector's resource attribute.
   * 
   * @param selector
   * @return the resource element, or null if none is defined
   */
  private static Element getResource(Element selector) {

    // Unlike the layer, the resource is found only through the attribute; a nested resource
    // element is not read here.
    Attribute resourceAttribute = selector
        .getAttribute(XMLSchema.SELECTOR_ATTRIBUTE_RESOURCE);
    if (resourceAttribute != null) {
      return ((Document) selector.getDocument())
          .getElement(resourceAttribute);
    }

    // No resource attribute found
    // -> Error
    LOGGER.log(Level.SEVERE, NO_RESOURCE + selector.getName() + "'");

    return null;
  }

  /**
   * Search for selectors.
   * 
   * @param selector
   * @return the search result
   */
  public static OMCollection search(Element selector) {

    // Entity-level matches are narrowed to instances that are in the selectors collection.
    OMCollection result = JdomEntity.search(selector);
    result = IServer.collectionSelectors().inter(result);

    return result;
  }
}
