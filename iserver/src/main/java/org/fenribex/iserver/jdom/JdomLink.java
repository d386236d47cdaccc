/*
 * Maps links, which are entities with a set of sources and a set of targets, to and from JDOM.
 * Marshalling writes the JdomEntity fields, then a sources element and a targets element, each
 * holding one marshalled child for each endpoint at its leaf instance. Unmarshalling dresses an
 * entity as a link, reads each endpoint through JdomFactory, adds it, and then adds the link to
 * IServer.collectionLinks(). search keeps entity matches only if their stored endpoints include a
 * stored match for every endpoint in the element.
 */
package org.fenribex.iserver.jdom;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.id.Document;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Link;

@SuppressWarnings("serial")
public class JdomLink extends JdomEntity {

    // ----------------------------------------------------------------------------------------------------------------
    // --------------------------------------- COMPILE TIME CONSTANT --------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(JdomLink.class.getName());

    /**
     * Logged when JdomFactory finds no wrapper class for an endpoint element.
     */
    private static final String NO_WRAPPER = "No wrapper found";

    /**
     * The link element's name and a closing quote are appended to this.
     */
    private static final String NO_SOURCE = "No source is defined for link '";

    private static final String NO_TARGET = "No target is defined for link '";

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomLink(OMInstance link) {
        this((Link) link, "link");
    }

    protected JdomLink(Link link, String tag) {
        super(link, tag);
        // Sources are appended before targets, so the written order is entity fields, then
        // sources, then targets.
        addSources(this, link.getSource());
        addTargets(this, link.getTarget());
    }

    /**
     * The sources element is added even for an empty collection, so a link without sources still
     * gets an empty sources child.
     */
    private void addSources(JdomLink link, OMCollection linkSources) {
        Element sources = new Element("sources");
        for (OMIterator s = linkSources.instances(); s.hasNext();) {
            OMInstance source = Polymorphism.getLeafInstance(s.nextInstance());
            sources.addContent(JdomFactory.marshal(source));
        }

        link.addContent(sources);
    }

    private void addTargets(JdomLink link, OMCollection linkTargets) {
        Element targets = new Element("targets");
        for (OMIterator t = linkTargets.instances(); t.hasNext();) {
            OMInstance target = Polymorphism.getLeafInstance(t.nextInstance());
            targets.addContent(JdomFactory.marshal(target));
        }

        link.addContent(targets);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element link, boolean checkForLink) {
        OMCollection links = checkForLink ? search(link) : null;

        // A link found by search is returned as it is; its endpoints are not read from the
        // element.
        if (links == null || links.isEmpty()) {
            Entity entity = (Entity) JdomEntity.unmarshal(link);
            Link newLink = IServerInstanceManager.dressLink(entity);
            // Endpoints are read with the one-argument JdomFactory.unmarshal, not the checked form
            // used for the link.
            unmarshalSources(link, newLink);
            unmarshalTargets(link, newLink);
            // Added only after both endpoint sets are filled.
            IServer.collectionLinks().add(newLink);
            return newLink;

        } else {
            return links.getFirstInstance();
        }
    }

    /**
     * An endpoint whose wrapper class is missing is logged at info level and skipped; the link
     * keeps its other sources.
     */
    private static void unmarshalSources(Element link, Link newLink) {
        for (Element source : getSources(link)) {
            try {
                Entity entity = (Entity) JdomFactory.unmarshal(source);
                newLink.addSource(entity);
            } catch (ClassNotFoundException e) {
                LOGGER.info(NO_WRAPPER);
            }
        }
    }

    /**
     * Nested children come first, then the elements the sources attribute refers to through the
     * sigtec id Document. An empty result is logged as severe but still returned, which gives a
     * link without sources.
     */
    private static List<Element> getSources(Element link) {
        Vector<Element> result = new Vector<Element>();

        Element sourcesElement = link.getChild("sources");
        if (sourcesElement != null) {
            result.addAll(sourcesElement.getChildren());
        }

        Attribute sourcesAttribute = link.getAttribute("sources");
        if (sourcesAttribute != null) {
            result.addAll(((Document) link.getDocument()).getElements(sourcesAttribute));
        }

        if (result.isEmpty()) {
            LOGGER.log(Level.SEVERE, NO_SOURCE + link.getName() + "'");
        }

        return result;
    }

    private static void unmarshalTargets(Element link, Link newLink) {
        for (Element target : getTargets(link)) {
            try {
                Entity entity = (Entity) JdomFactory.unmarshal(target);
                newLink.addTarget(entity);
            } catch (ClassNotFoundException e) {
                LOGGER.info(NO_WRAPPER);
            }
        }
    }

    /**
     * Same as getSources, but for the targets child and targets attribute.
     */
    private static List<Element> getTargets(Element link) {
        Vector<Element> result = new Vector<Element>();

        Element targetsElement = link.getChild("targets");
        if (targetsElement != null) {
            result.addAll(targetsElement.getChildren());
        }

        Attribute targetsAttribute = link.getAttribute("targets");
        if (targetsAttribute != null) {
            result.addAll(((Document) link.getDocument()).getElements(targetsAttribute));
        }

        if (result.isEmpty()) {
            LOGGER.log(Level.SEVERE, NO_TARGET + link.getName() + "'");
        }

        return result;
    }

    /**
     * Example: for an element with source S and target T, a candidate is kept only if the first
     * stored match for S is among its sources and the first stored match for T is among its
     * targets. Extra stored endpoints on the candidate do not exclude it.
     */
    public static OMCollection search(Element link) {
        OMCollection linkCandidates = JdomEntity.search(link);
        linkCandidates = IServer.collectionLinks().inter(linkCandidates);

        // With no candidates, the empty intersection is returned directly and no temporary
        // collection is made.
        if (linkCandidates.size() > 0) {

            OMWorkspace ws = linkCandidates.getWorkspace();
            // Matches are collected in a new collection named temp, of the link type, marked
            // transient in the workspace.
            OMCollection result = ws.createCollection("temp", 0, ws.getType("link"), false);
            ws.setTransient(result, true);

            for (Iterator<OMInstance> iterator = linkCandidates.instances(); iterator.hasNext();) {
                OMInstance candidate = iterator.next();
                // The candidate's base object is asked for its link instance; a candidate without
                // one is skipped.
                Link existingLink = (Link) candidate.getBaseObject().getInstance("link");
                if (existingLink != null) {
                    boolean found = true;

                    // extract the sources
                    OMCollection sources = existingLink.getSource();

                    // extract the targets
                    OMCollection targets = existingLink.getTarget();

                    // Only the first stored match for each source element is compared, by base
                    // object, against the link's sources. A missing match or a lookup failure
                    // clears found, and the loop still continues through the remaining elements.
                    for (Element source : getSources(link)) {
                        try {
                            OMCollection potentialSourceCollection = JdomFactory.search(source);
                            OMInstance firstMatch = potentialSourceCollection.getFirstInstance();

                            if (firstMatch != null && sources.contains(firstMatch.getBaseObject())) {
                                continue; // source object found
                            }

                            found = false;

                        } catch (ClassNotFoundException e) {
                            LOGGER.log(Level.SEVERE, NO_WRAPPER, e);
                            found = false;
                        }
                    }

                    for (Element target : getTargets(link)) {
                        try {
                            OMCollection potentialTargetCollection = JdomFactory.search(target);
                            OMInstance firstMatch = potentialTargetCollection.getFirstInstance();

                            if (firstMatch != null && targets.contains(firstMatch.getBaseObject())) {
                                continue; // target object found
                            }

                            found = false;

                        } catch (ClassNotFoundException e) {
                            LOGGER.log(Level.SEVERE, NO_WRAPPER, e);
                            found = false;
                        }
                    }

                    // found stays true only if every source and target element matched. An element
                    // with no endpoints therefore keeps every candidate link.
                    if (found) {
                        result.add(existingLink);
                    }
                }
            }

            return result;
        }

        return linkCandidates;
    }
}
