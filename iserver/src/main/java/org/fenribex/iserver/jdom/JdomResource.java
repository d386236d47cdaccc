/*
 * Converts resources, which are entities with a type and a set of templates, to and from JDOM.
 * Marshalling adds the type as the type_name attribute and appends one JdomTemplate child for each
 * template. Unmarshalling dresses the JdomEntity result as a resource, attaches its templates, and
 * adds it to IServer.collectionResources(). The two-argument form tries search first, while
 * JdomMedium builds on the one-argument form.
 */
package org.fenribex.iserver.jdom;

import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.JdomAttribute;
import org.sigtec.jdom.id.Document;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.resource.Template;

@SuppressWarnings("serial")
public class JdomResource extends JdomEntity {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomResource(OMInstance resource) {
        this((Resource) resource, "resource");
    }

    protected JdomResource(Resource resource, String tag) {
        super(resource, tag);
        // The type goes into an attribute, not a child element.
        setAttribute(new JdomAttribute("type_name", resource.getType()));
        addTemplates(this, resource.getTemplates());
    }

    /**
     * Templates are appended straight under the resource with no wrapping element; getTemplates
     * reads direct template children.
     */
    private void addTemplates(JdomResource resource, OMCollection templates) {
        for (OMIterator t = templates.instances(); t.hasNext();) {
            Template currentTemplate = (Template) t.next();
            resource.addContent(new JdomTemplate(currentTemplate));
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element resource) {
        // Always creates a new resource; only the two-argument form looks for an existing one.
        Entity entity = (Entity) JdomEntity.unmarshal(resource);
        Resource newResource = IServerInstanceManager.dressResource(entity);
        unmarshalTemplates(newResource, resource);

        IServer.collectionResources().add(newResource);
        return newResource;
    }

    /**
     * With checkForResource, an existing match is returned; JdomFactory calls this form.
     */
    public static OMInstance unmarshal(Element resource, boolean checkForResource) {
        OMInstance existingResource = checkForResource ? search(resource).getFirstInstance() : null;
        return existingResource != null ? existingResource : unmarshal(resource);
    }

    private static void unmarshalTemplates(Resource newResource, Element resource) {
        for (Element template : getTemplates(resource)) {
            // Templates are always read with the check flag set to true, unlike the resource
            // itself in this form.
            Template newTemplate = (Template) JdomTemplate.unmarshal(template, true);
            newResource.addTemplate(newTemplate);
        }
    }

    /**
     * Direct template children come first, then the elements a templates attribute refers to
     * through the sigtec id Document. Unlike link endpoints, an empty result is not logged.
     */
    private static List<Element> getTemplates(Element resource) {
        Vector<Element> result = new Vector<Element>();

        result.addAll(resource.getChildren("template"));

        Attribute templatesAttribute = resource.getAttribute("templates");
        if (templatesAttribute != null) {
            List<Element> templates = ((Document) resource.getDocument()).getElements(templatesAttribute);
            result.addAll(templates);
        }

        return result;
    }

    /**
     * Entity matches are narrowed to stored resources; the type and templates are not compared.
     */
    public static OMCollection search(Element resource) {
        OMCollection result = JdomEntity.search(resource);
        return IServer.collectionResources().inter(result);
    }
}
