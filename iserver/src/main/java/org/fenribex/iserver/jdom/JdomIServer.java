/*
 * Imports a whole document. Each direct child of the root element is logged and handed to
 * JdomFactory, which unmarshals it according to its element name. Children are handled in document
 * order. The checkExistence flag is passed on unchanged, so each type can return a matching stored
 * object instead of creating another.
 */
package org.fenribex.iserver.jdom;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.xdatabase.om.OMWorkspace;

@SuppressWarnings("serial")
public class JdomIServer extends Element {

    // ----------------------------------------------------------------------------------------------------------------
    // --------------------------------------- COMPILE TIME CONSTANT --------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(JdomIServer.class.getName());

    /**
     * Prefix of the per-element progress message; the element name and a closing quote are
     * appended.
     */
    private static final String IMPORT = "Importing '";

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomIServer(OMWorkspace workspace) {
        this(workspace, "iserver");
    }

    protected JdomIServer(OMWorkspace workspace, String tag) {
        throw new UnsupportedOperationException();
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static void unmarshal(Document iserver) {
        // Defaults to no existence check, so every child is created anew.
        unmarshal(iserver, false);
    }

    /**
     * The try surrounds the whole loop. A ClassNotFoundException for one child therefore ends the
     * import, and the children after it are not read. The exception is logged, not rethrown.
     */
    public static void unmarshal(Document iserver, boolean checkExistence) {
        try {

            for (Iterator<Element> elements = iserver.getRootElement().getChildren().iterator(); elements.hasNext();) {
                Element element = elements.next();
                LOGGER.info(IMPORT + element.getName() + "'");
                JdomFactory.unmarshal(element, checkExistence);
            }

        } catch (ClassNotFoundException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
    }
}
