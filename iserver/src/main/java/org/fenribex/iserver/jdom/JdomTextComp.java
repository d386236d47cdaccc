package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.TextComp;

/**
 * 
 * JDOM Element for handling TextComp objects.
 * 
 */
public class JdomTextComp extends JdomEntity {

  /**
   * Creates a new JDOM Element representing a TextComp Object.
   * 
   * @param textComp
   */
  public JdomTextComp(OMInstance textComp) {
    // Any instance that is not a TextComp fails here with a ClassCastException.
    this((TextComp) textComp, XMLSchema.TEXT_COMP);
  }

  /**
   * Creates a new Jdom element with the overwritten tag.
   * 
   * @param textComp
   * @param tag
   */
  protected JdomTextComp(TextComp textComp, String tag) {
    super(textComp, tag);

    // Content is stored as a child element, which both unmarshal and search read back through
    // getContent.
    addContent(new JdomStringElement(XMLSchema.TEXT_COMP_ELEMENT_CONTENT,
        textComp.getContent()));
  }

  /**
   * Unmarshall the JdomElement to a Text Object an optionally checks if the
   * object is already in the database.
   * 
   * @param textComp
   * @param checkForTextComp
   *          flag indicating whether to check if the object is already in the
   *          archive
   * @return the unmarshalled object.
   */
  public static OMInstance unmarshal(Element textComp, boolean checkForTextComp) {

    // The search runs only when the flag is set; otherwise a new text is always created and added.
    OMCollection textComps = (checkForTextComp) ? search(textComp) : null;

    if (textComps != null && !textComps.isEmpty()) {
      // With several matches, the first instance is returned and nothing is added.
      return textComps.getFirstInstance();
    }

    // The element is read as a resource first; its content text is passed separately when dressing
    // it as a TextComp.
    Resource resource = (Resource) JdomResource.unmarshal(textComp);
    TextComp newTextComp = IServerInstanceManager.dressTextComp(resource,
        getContent(textComp));

    IServer.collectionTexts().add(newTextComp);

    return newTextComp;
  }

  /**
   * Gets the content element's text.
   * 
   * @param textComp
   * @return content.
   */
  private static String getContent(Element textComp) {
    // A missing content child throws NullPointerException.
    return textComp.getChild(XMLSchema.TEXT_COMP_ELEMENT_CONTENT).getText();
  }

  /**
   * Search for textComps.
   * 
   * @param textComp
   * @return the search result
   */
  public static OMCollection search(Element textComp) {

    OMCollection result = JdomResource.search(textComp);
    result = IServer.collectionTexts().inter(result);
    // The search also requires an exact content match, so the search element must carry a content
    // child.
    String content = getContent(textComp);
    result = result.select(
        "content", "=",
        content);

    return result;
  }
}
