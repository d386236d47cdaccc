/*
 * Handles the omswe kind of medium. It is written exactly like a medium under the omswe tag. It is
 * read by unmarshalling the element as a new medium, dressing that with Resources.dressOMSwe, and
 * adding the result to Resources.collectionOMSwes(). Stored matches are medium matches that are
 * also in that collection.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.Medium;
import org.fenribex.iserver.core.resource.OMSwe;
import org.fenribex.iserver.core.resource.Resources;

@SuppressWarnings("serial")
public class JdomOMSwe extends JdomMedium {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomOMSwe(OMInstance omswe) {
        this((OMSwe) omswe, "omswe");
    }

    protected JdomOMSwe(OMSwe omswe, String tag) {
        super(omswe, tag);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element omswe, boolean checkForOMSwe) {
        OMCollection omswes = checkForOMSwe ? search(omswe) : null;
        if (omswes == null || omswes.isEmpty()) {
            // The one-argument JdomMedium.unmarshal always builds a new medium, which is already
            // in the media collections before being dressed here.
            Medium medium = (Medium) JdomMedium.unmarshal(omswe);
            OMSwe newOMSwe = Resources.dressOMSwe(medium);

            Resources.collectionOMSwes().add(newOMSwe);
            return newOMSwe;
        } else {
            // A found omswe is returned unchanged.
            return omswes.getFirstInstance();
        }
    }

    public static OMCollection search(Element medium) {
        OMCollection result = JdomMedium.search(medium);

        return Resources.collectionOMSwes().inter(result);
    }
}
