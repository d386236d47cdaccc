package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.resource.Template;

/**
 * 
 * JDOM Element for handling Template Objects.
 * 
 */
public class JdomTemplate extends JdomResource {

  /**
   * Creates a new JDOM Element representing a Template Object.
   * 
   * @param template
   */
  public JdomTemplate(OMInstance template) {
    this((Template) template, XMLSchema.TEMPLATE);
  }

  /**
   * Creates a new Jdom element with the given tag.
   * 
   * @param template
   * @param tag
   */
  protected JdomTemplate(Template template, String tag) {
    super(template, tag);
  }

  /**
   * Unmarshal the JdomElement to a Template Object.
   * 
   * @param template
   * @return the unmarshalled object.
   */
  public static OMInstance unmarshal(Element template) {
    return unmarshal(template, false);
  }

  /**
   * Unmarshall the JdomElement to a Template Object an optionally checks if the
   * object is already in the database.
   * 
   * @param template
   * @param checkForTemplate
   *          flag indicating whether to check if the object is already in the
   *          archive
   * @return the unmarshalled object.
   */
  public static OMInstance unmarshal(Element template,
      boolean checkForTemplate) {
    // The search runs only when the flag is set; with false, a new template is always created and
    // added, even if an equal one exists.
    OMCollection templates = (checkForTemplate) ? search(template) : null;

    if (templates != null && !templates.isEmpty()) {
      // When several templates match, the collection's first instance is returned and nothing new
      // is added.
      return templates.getFirstInstance();
    }

    // The resource part is built first, then dressed as a template, and only then registered in
    // the templates collection.
    Resource resource = (Resource) JdomResource.unmarshal(template);
    Template newTemplate = IServerInstanceManager.dressTemplate(resource);

    IServer.collectionTemplates().add(newTemplate);

    return newTemplate;
  }
  
  
  /**
   * Search for templates.
   * 
   * @param template
   * @return the search result
   */
  public static OMCollection search(Element template) {

    OMCollection result = JdomResource.search(template);
    // Resource-level matches are narrowed to those in the templates collection.
    result = IServer.collectionTemplates().inter(result);


    return result;
  }
}
