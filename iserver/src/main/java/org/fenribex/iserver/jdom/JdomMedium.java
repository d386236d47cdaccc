/*
 * Converts media to and from JDOM. A medium is a resource with a description, MIME content and an
 * optional collection name. Marshalling writes the resource fields, then description and content,
 * then a collection child naming the first of the movie, image and webpage collections that holds
 * the medium. Unmarshalling dresses a resource as a medium, adds it to the collection named by
 * that child, and adds it to IServer.collectionMedia(). The three name constants are shared by
 * writing and reading.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.om.type.Factory;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Medium;
import org.fenribex.iserver.core.Resource;

@SuppressWarnings("serial")
public class JdomMedium extends JdomResource {

    // ----------------------------------------------------------------------------------------------------------------
    // --------------------------------------- COMPILE TIME CONSTANT --------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static final String MOVIE_COLLECTION = "movie";

    /**
     * Collection name written for media in IServer.collectionImages() and matched when reading.
     */
    public static final String IMAGE_COLLECTION = "image";

    /**
     * Collection name written for media in IServer.collectionWebpages() and matched when reading.
     */
    public static final String WEBPAGE_COLLECTION = "webpage";

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomMedium(OMInstance medium) {
        this((Medium) medium, "medium");
    }

    protected JdomMedium(Medium medium, String tag) {
        super(medium, tag);

        addContent(new JdomStringElement("description", medium.getDescription()));
        // Only the MIME text is written; getContent rebuilds an OMMime from it with
        // Factory.createMime.
        addContent(new JdomStringElement("content", medium.getContent().getMime()));

        // The checks stop at the first hit, in the order movies, images, webpages. A medium held
        // in several of them is written with one name only, and a medium in none gets no
        // collection child.
        if (IServer.collectionMovies().contains(medium)) {
            addContent(new JdomStringElement("collection", MOVIE_COLLECTION));
        } else if (IServer.collectionImages().contains(medium)) {
            addContent(new JdomStringElement("collection", IMAGE_COLLECTION));
        } else if (IServer.collectionWebpages().contains(medium)) {
            addContent(new JdomStringElement("collection", WEBPAGE_COLLECTION));
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element medium) {
        return unmarshal(medium, false);
    }

    /**
     * With checkForMedium, an existing match is returned. Otherwise a new medium is dressed from
     * the resource fields, description and content, then placed in the collection named in the
     * element and among the media that the search reads.
     */
    public static OMInstance unmarshal(Element medium, boolean checkForMedium) {
        OMCollection media = checkForMedium ? search(medium) : null;

        if (media == null || media.isEmpty()) {
            // The one-argument JdomResource.unmarshal always creates a new resource and adds it to
            // IServer.collectionResources().
            Resource resource = (Resource) JdomResource.unmarshal(medium);
            // Description and content children are required; a missing one makes getChild return
            // null and getText throw.
            Medium newMedium = IServerInstanceManager.dressMedium(resource, getDescription(medium),
                    getContent(medium, resource.getWorkspace()));
            unmarshalCollection(medium, newMedium);
            IServer.collectionMedia().add(newMedium);

            return newMedium;

        } else {
            return media.getFirstInstance();
        }
    }

    /**
     * The names differ, so at most one collection receives the medium. An unknown name or a
     * missing collection child adds it to none.
     */
    private static void unmarshalCollection(Element medium, Medium newMedium) {
        Element collection = medium.getChild("collection");
        if (collection != null) {
            String collectionName = collection.getText();
            if (collectionName.equals(MOVIE_COLLECTION)) {
                IServer.collectionMovies().add(newMedium);
            }

            if (collectionName.equals(IMAGE_COLLECTION)) {
                IServer.collectionImages().add(newMedium);
            }

            if (collectionName.equals(WEBPAGE_COLLECTION)) {
                IServer.collectionWebpages().add(newMedium);
            }
        }
    }

    private static String getDescription(Element medium) {
        return medium.getChild("description").getText();
    }

    private static OMMime getContent(Element medium, OMWorkspace workspace) {
        return Factory.createMime(workspace, medium.getChild("content").getText());
    }

    /**
     * The OMMime is created in the workspace of the resource matches before they are narrowed to
     * media. Then both description and content must match exactly.
     */
    public static OMCollection search(Element medium) {
        OMCollection result = JdomResource.search(medium);

        String description = getDescription(medium);
        OMMime content = getContent(medium, result.getWorkspace());

        result = IServer.collectionMedia().inter(result);
        return result.select("description", "=", description).select("content", "=", content);
    }
}
