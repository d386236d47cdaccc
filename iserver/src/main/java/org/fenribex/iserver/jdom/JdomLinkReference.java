/*
 * Builds a short link element that carries the link's label as an attribute and its base object's
 * OID as content, instead of the link's fields and endpoints.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.JdomAttribute;
import org.fenribex.iserver.core.Link;

@SuppressWarnings("serial")
public class JdomLinkReference extends Element {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomLinkReference(Link link) {
        super("link");
        setAttribute(new JdomAttribute("label", link.getLabel()));
        addContent(link.getBaseObject().getOID());
    }
}
