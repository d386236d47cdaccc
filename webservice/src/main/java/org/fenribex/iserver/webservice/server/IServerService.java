package org.fenribex.iserver.webservice.server;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebMethod;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.activecomponent.ActiveComponentLogicManager;
import org.fenribex.iserver.authoring.Import;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;
import org.fenribex.iserver.jdom.JdomActiveComponent;
import org.fenribex.iserver.jdom.JdomAnchors;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomIndividual;
import org.fenribex.iserver.jdom.JdomLink;
import org.fenribex.xima.jdom.OmsJdomWarning;

import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;

/**
 * Web service implementation giving access to the iServer.
 */
@javax.jws.WebService(name = "IServerService",
            serviceName = "IServerWS")
public class IServerService extends WebService {
    
    private static final String NO_ACTIVE_COMPONENT = "No active component found for identifier : ";
    
    private static final String SERVICE_NAME = "iServerService";

    private static final Logger LOGGER = Logger.getLogger(IServerService.class.getName());

    /**
     * Creates the service. The xml parameters received by the service are restricted to maps of strings.
     */
    public IServerService() {
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.allowTypes(new Class[] { HashMap.class, Map.class, String.class });
    }

    /**
     * This method commit the current content of the database as data definition file. (overwrite the previous
     * database file)
     */
    @WebMethod(operationName = "commitDB")
    public void commit() {
        Database.saveDML(dml);
        LOGGER.info("The Database has been successfully committed to '" + dml + "'");
    }

    // ------------------------------------------------------------------------
    // Layer Services
    // ------------------------------------------------------------------------
    
    /**
     * Return all the {@link Layer} collection from the {@link IServer}
     * 
     * @return a {@link Vector} of {@link Layer} of the {@link IServer#collectionLayers()} .
     */
    protected Vector<Layer> getLayers(){
        OMCollection layerC = IServer.collectionLayers();
        Vector<Layer> layers = new Vector<>();
        for (int i = 0; i < layerC.size(); i++) {
            Layer l = (Layer)layerC.get(i);
            layers.add(l);
        }
        return layers;   
    }

    /**
     * Return the {@link Layer} that have the specified name from the {@link IServer}. If the layer is not found this method return
     * null.
     * 
     * @param name is the name of the requested {@link Layer}
     * @return the requested {@link Layer} (or null)
     */
    protected Layer getLayer(String name) {
        return (Layer) IServer.collectionLayers().select("name", "=", name).getFirstInstance();
    }

    /**
     * This Web Service method add the specified {@link Layer} within the {@link IServer}.
     * <p>
     * If the specified layer already exist, no new layer is created and the existing layer is returned.
     * </p>
     * <p>
     * The {@link Layer} is sent as an xml string using the XStream library. The xml {@link String} representation
     * of the input {@link Layer} is returned.
     * </p>
     * 
     * @param name is the name of the {@link Layer} to create
     * @return the created {@link Layer} as a xml representation
     */
    @WebMethod(operationName = "addLayer")
    public String addLayer(String name) {
        // Register the access to the service
        String[][] param = { { "name", name } };
        logAccess(SERVICE_NAME, "addLayer", param);

        Layer layer = getLayer(name);

        if (layer != null) {
            LOGGER.log(Level.WARNING, "The layer '" + name + "' already exist. Returning this layer");
        } else {
            // Create the layer if it not exist
            layer = IServer.createLayer(name);
            LOGGER.log(Level.INFO, "A new layer '" + name + "' has been created.");
        }

        // Serialize the Layer
        return xstream.toXML(layer);
    }
    
    // ------------------------------------------------------------------------
    // Individual Services
    // ------------------------------------------------------------------------

    /**
     * Return a {@link Vector} of all the {@link Individual} existing within the current {@link IServer}.
     * 
     * @return a {@link Vector} of {@link Individual}
     */
    protected Vector<Individual> getIndividuals() {
        OMCollection collection = IServer.collectionIndividuals();
        Vector<Individual> individuals = new Vector<>();
        for (int i = 0; i < collection.size(); i++) {
            Individual ind = (Individual) collection.get(i);
            individuals.add(ind);
        }
        return individuals;
    }

    /**
     * Look for the {@link Individual} with the specified name, description, login ang password and return it if found
     * within this {@link IServer}. If no {@link Individual} have be found within the {@link IServer} this method return
     * null.
     * 
     * @param name is the name of the {@link Individual}
     * @param description of the {@link Individual}
     * @param login of the {@link Individual}
     * @param password of the {@link Individual}
     * @return the requested {@link Individual} or null
     */
    protected Individual getIndividual(String name, String description, String login, String password) {
        Element individual = new Element("individual");

        Element nameEl = new Element("name");
        nameEl.setText(name);
        individual.addContent(nameEl);

        Element descriptionEl = new Element("description");
        descriptionEl.setText(description);
        individual.addContent(descriptionEl);

        Element loginEl = new Element("login");
        loginEl.setText(login);
        individual.addContent(loginEl);

        Element passwordEl = new Element("password");
        passwordEl.setText(password);
        individual.addContent(passwordEl);

        OMCollection c = JdomIndividual.search(individual);

        if (c == null || c.isEmpty()) {
            return null;
        }

        return (Individual) c.getFirstInstance().getBaseObject();
    }

    /**
     * Look for the {@link Individual} the specified name within this {@link IServer}. If no {@link Individual} have be
     * found within the {@link IServer} this method return null.
     * 
     * @param name - The name of the {@link Individual}
     * @return the requested {@link Individual} or null
     */
    protected Individual getIndividual(String name) {
        return IServer.getIndividual(name);
    }

    /**
     * Add a new {@link Individual} to the {@link IServer} with the specified name, description, login an password. If
     * the individual already exist within the {@link IServer}, no individual is created and the requested
     * {@link Individual} is returned.
     * <p>
     * The {@link Individual} is send as a xml string using the XStream library.
     * </p>
     * 
     * @param name - The name of the individual to create
     * @param description- The description of the individual to create
     * @param login - The login of the individual to create
     * @param password - The password of the individual to create
     * @return the requested {@link Individual} (xml representation)
     */
    @WebMethod(operationName = "addIndividual")
    public String addIndividual(String name, String description, String login, String password) {
        // Register access to the service (the password is masked)
        String[][] param = { { "name", name }, { "description", description }, { "login", login },
                { "password", "***" } };
        logAccess(SERVICE_NAME, "addIndividual", param);

        Individual individual = getIndividual(name, description, login, password);

        if (individual != null) {
            // An individual with the specified parameters is already registered within the iServer
            LOGGER.log(Level.WARNING, "The individual '" + name + "' already exist. Returning this individual");

        } else {
            // Create a new Individual within the iServer
            individual = IServer.createIndividual(name, description, login, password);
            LOGGER.log(Level.INFO, "A new individual '" + name + "' has been created.");
        }

        return xstream.toXML(individual);
    }
    
    // ------------------------------------------------------------------------
    // Link Services
    // ------------------------------------------------------------------------

    /**
     * Return a {@link Vector} of {@link Link} within this {@link IServer}.
     * 
     * @return the {@link Vector} of {@link Link} within this {@link IServer}
     */
    protected Vector<Link> getLinks() {
        OMCollection collection = IServer.collectionLinks();
        Vector<Link> links = new Vector<>();
        for (int i = 0; i < collection.size(); i++) {
            Link l = (Link) collection.get(i);
            links.add(l);
        }
        return links;
    }

    /**
     * Look for the link with the specified name and creator name within this {@link IServer}; addLink then checks
     * its sources and targets. If no {@link Link} with the sepcified parameters has been found, this method return
     * null.
     * 
     * @param name is the name of the requested {@link Link}
     * @param creatorName is the name of the {@link Individual} who create the requested {@link Link}
     * @param sources is a {@link Vector} of all the sources associated with the requested {@link Link}
     * @param targets is a {@link Vector} of all the targets associated with the requested {@link Link}
     * @return the requested {@link Link} or null
     */
    protected Link getLink(String name, String creatorName, Vector<String> sources, Vector<String> targets) {

        Element link = new Element("link");
        link.addContent(new Element("creator").addContent(new JdomIndividual(getIndividual(creatorName))));

        Element nameEl = new Element("name");
        nameEl.setText(name);
        link.addContent(nameEl);

        OMCollection c = JdomLink.search(link);

        if (c == null || c.isEmpty()) {
            return null;
        }

        return (Link) c.getFirstInstance().getBaseObject();
    }

    /**
     * Add a new {@link Link} within this {@link IServer} with the specified name, creator name, sources and targets.
     * 
     * @param name is the name of the {@link Link} to add
     * @param creatorName is the name of the {@link Individual} who create the requested {@link Link}
     * @param sources is a {@link Vector} of all the sources to add to the requested {@link Link}
     * @param targets is a {@link Vector} of all the targets to add to the requested {@link Link}
     * @return the added {@link Link}
     * @throws WebServiceException if the {@link Link} does not contain any sources
     */
    @WebMethod(operationName = "addLink")
    public String addLink(String name, String creatorName, Vector<String> sources, Vector<String> targets)
            throws WebServiceException {
        // Register access to the service
        String[][] param = { { "name", name }, { "creator", creatorName }, { "sources", sources.toString() },
                { "targets", targets.toString() } };
        logAccess(SERVICE_NAME, "addLink", param);

        // Get the individual that represent the creator
        Individual individual = getIndividual(creatorName);
        if (individual == null) {
            throw new WebServiceException("The individual '" + creatorName
                    + "does not exist! The link was NOT created!");
        }

        Link link = getLink(name, creatorName, sources, targets);

        if (link == null) {
            // The specified link does not exist within the iServer, then create it.
            // -->check that the list of anchors is ok, else throw an exception and abort link creation.
            if ((sources.size() > 0) && (targets.size() > 0)) {
                String srcName = sources.remove(0);
                String targetName = targets.remove(0);
                Entity source = getEntity(srcName);
                Entity target = getEntity(targetName);
                if ((source == null) || (target == null)) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Parameters: ");

                    boolean first = true;
                    if (source == null) {
                        buf.append("source='" + srcName + "'");
                        first = false;
                    }

                    if (target == null) {
                        if (!first) {
                            buf.append(", ");
                        }
                        buf.append("target='" + targetName + "'");
                        first = false;
                    }
                    buf.append(" were not defined. Link was NOT created");

                    LOGGER.log(Level.SEVERE, buf.toString());
                    throw new WebServiceException(buf.toString());
                }

                link = IServer.createLink(name, source, target, individual);
                LOGGER.log(Level.INFO, "A new link '" + name + "' has been created.");
                LOGGER.log(Level.INFO, "Source '" + source.getName() + "' was added to link '" + name + "'.");
                LOGGER.log(Level.INFO, "Target '" + target.getName() + "' was added to link '" + name + "'.");

                // Add any extra sources
                for (Iterator<String> srcIter = sources.iterator(); srcIter.hasNext();) {
                    addSourceToLink(srcIter.next(), link);
                }

                // Add any extra targets
                for (Iterator<String> targetIter = targets.iterator(); targetIter.hasNext();) {
                    addTargetToLink(targetIter.next(), link);
                }

            } else {
                String errorMsg = "Links must always have at least 1 source and 1 target! The link was NOT created!";
                LOGGER.log(Level.SEVERE, errorMsg);
                throw new WebServiceException(errorMsg);
            }

        } else {
            // A link with this name already exist
            // -->test if the link is already correctly defined. If not log an error and abort.
            if (!containsSourceAndTarget(link, sources, targets)) {
                String errorMsg = "A link named '" + name + "' already exist, but does not contains the right "
                        + "sources and targets! The link was NOT created!";
                LOGGER.log(Level.SEVERE, errorMsg);
                throw new WebServiceException(errorMsg);
            }

            LOGGER.log(Level.WARNING, "The link '" + name + "' already exist. Returning this link");
        }

        return xstream.toXML(link);
    }

    /**
     * Test that the specified link contains all the requested sources and targets.
     * 
     * @param link being tested
     * @param sources is a {@link Vector} of all the sources to be contained within the requested {@link Link}
     * @param targets is a {@link Vector} of all the targets to be contained within the requested {@link Link}
     * @return true if the specified {@link Link} contains all the requested sources and targets
     */
    private boolean containsSourceAndTarget(Link link, Vector<String> sources, Vector<String> targets) {
        boolean isLinkOk = true;
        Vector<String> existingSource = new Vector<String>();
        Vector<String> existingTarget = new Vector<String>();
        OMIterator iter = link.getSource().instances();
        while (iter.hasNext()) {
            String srcName = ((Entity) iter.next()).getName();
            existingSource.add(srcName);
        }
        iter = link.getTarget().instances();
        while (iter.hasNext()) {
            String targetName = ((Entity) iter.next()).getName();
            existingTarget.add(targetName);
        }

        for (Iterator<String> srcIter = sources.iterator(); isLinkOk && srcIter.hasNext();) {
            String srcName = srcIter.next();
            if (!existingSource.contains(srcName)) {
                isLinkOk = false;
            }
        }

        for (Iterator<String> targetIter = targets.iterator(); isLinkOk && targetIter.hasNext();) {
            String targetName = targetIter.next();
            if (!existingTarget.contains(targetName)) {
                isLinkOk = false;
            }
        }

        return isLinkOk;
    }

    /**
     * Add a source to the specified link with the specified source name.
     * 
     * @param sourceName is the name of the source to add to the specified link
     * @param link is the link to have the source added
     * @throws WebServiceException if the source with the specified name does not exit.
     */
    private void addSourceToLink(String sourceName, Link link) throws WebServiceException {
        Entity source = getEntity(sourceName);
        if (source != null) {
            link.addSource(source);
            LOGGER.log(Level.INFO, "Source '" + source.getName() + "' was added to link '" + link.getName() + "'.");

        } else {
            String errorMsg = "Entity '" + sourceName + "' does not exit. Impossible to add it to a link";
            throw new WebServiceException(errorMsg);
        }
    }

    /**
     * Add a target to the specified link with the specified target name.
     * 
     * @param targetName is the name of the target to add to the specified link
     * @param link is the link to have the target added
     * @throws WebServiceException if the target with the specified name does not exit.
     */
    private void addTargetToLink(String targetName, Link link) throws WebServiceException {
        Entity target = getEntity(targetName);
        if (target != null) {
            link.addTarget(target);
            LOGGER.log(Level.INFO, "Target '" + target.getName() + "' was added to link '" + link.getName() + "'.");

        } else {
            String errorMsg = "Entity '" + targetName + "' does not exit. Impossible to add it to a link";
            throw new WebServiceException(errorMsg);
        }
    }
    
    // ------------------------------------------------------------------------
    // Entity Services
    // ------------------------------------------------------------------------

    /**
     * Look for the {@link Entity} with the specified name wihin the specified {@link IServer}. If no {@link Entity} with the specified
     * name exist within the {@link IServer}, this method return null.
     * 
     * @param name is the name of the requested {@link Entity}
     * @return the requested {@link Entity} or null
     */
    protected Entity getEntity(String name){
        return (Entity) IServer.collectionEntities().select("name", "=", name).getFirstInstance();
    }

    // ------------------------------------------------------------------------
    // Resources
    // ------------------------------------------------------------------------

    /**
     * Return a {@link Vector} of all the {@link ActiveComponent} within the {@link IServer}.
     * 
     * @return a {@link Vector} of all the {@link ActiveComponent} within the {@link IServer}
     */
    protected Vector<ActiveComponent> getActiveComponents() {
        OMCollection collection = Resources.collectionActiveComponents();
        Vector<ActiveComponent> acs = new Vector<>();
        for (int i = 0; i < collection.size(); i++) {
            ActiveComponent activeComponent = (ActiveComponent) collection.get(i);
            acs.add(activeComponent);
        }
        return acs;
    }

    /**
     * Return the {@link ActiveComponent} with the specified parameters if it exist, otherwise return null.
     * 
     * @param name is the name of the requested {@link ActiveComponent}
     * @param identifier is the identifier of the requested {@link ActiveComponent}
     * @param timeout is the timeout of the requested {@link ActiveComponent}
     * @param creator is the creator of the requested {@link ActiveComponent}
     * @return the requested {@link ActiveComponent} (if existing within the specified {@link IServer}) or null
     */
    protected ActiveComponent getActiveComponent(String name, String identifier, int timeout, String creator) {
        Element ac = new Element("activeComponent");
        ac.addContent(new Element("creator").addContent(new JdomIndividual(getIndividual(creator))));

        Element nameEl = new Element("name");
        nameEl.setText(name);
        ac.addContent(nameEl);

        Element identifierEl = new Element("identifier");
        identifierEl.setText(identifier);
        ac.addContent(identifierEl);

        Element timeoutEl = new Element("timeout");
        timeoutEl.setText(timeout + "");
        ac.addContent(timeoutEl);

        OMCollection c = JdomActiveComponent.search(ac);

        if (c == null || c.isEmpty()) {
            return null;
        }

        return (ActiveComponent) c.getFirstInstance().getBaseObject();
    }
    
    /**
     * Look for the {@link ActiveComponent} with the specified name wihin the {@link IServer}. If this
     * {@link ActiveComponent} exists within the current {@link IServer}, return it, otherwise return null.
     * 
     * @param name is the name of the {@link ActiveComponent}
     * @return the {@link ActiveComponent} if it exist in the current {@link IServer}, otherwise return null
     */
    private ActiveComponent getActiveComponent(String name) {
        return (ActiveComponent) Resources.collectionActiveComponents().select("name", "=", name)
                .getFirstInstance();
    }

    /**
     * Add the {@link ActiveComponent} with the specified name, identifier, timeout and creator name within the
     * {@link IServer}. If an {@link ActiveComponent} with the same parameters already exists, it is returned and no
     * new one is created.
     * 
     * @param name is the name of the {@link ActiveComponent} to add
     * @param identifier is the identifier of the {@link ActiveComponent} to add
     * @param timeout is the timeout of the {@link ActiveComponent} to add
     * @param creatorName is the creator name of the {@link ActiveComponent} to add
     * @return the {@link ActiveComponent} that has been added to the {@link IServer}
     * @throws WebServiceException if the {@link Individual} of the specified creator name does not exist within the
     *             {@link IServer}
     */
    @WebMethod(operationName = "addActiveComponent")
    public String addActiveComponent(String name, String identifier, int timeout, String creatorName)
            throws WebServiceException {
        String[][] param = { { "name", name }, { "identifier", identifier }, { "timeout", timeout + "" },
                { "creator", creatorName } };
        logAccess(SERVICE_NAME, "addActiveComponent", param);

        Individual creator = getIndividual(creatorName);
        if (creator == null) {
            throw new WebServiceException("The individual '" + creatorName
                    + "does not exist! The active component was NOT created!");
        }

        ActiveComponent ac = getActiveComponent(name, identifier, timeout, creatorName);

        if (ac == null) {
            ac = Resources.createActiveComponent(name, identifier, timeout, creator);
            LOGGER.log(Level.INFO, "A new active component '" + name + "' has been created.");

        } else {
            LOGGER.log(Level.WARNING, "The active component '" + name + "' already exist. Returning this active component");
        }

        return xstream.toXML(ac);
    }

    /**
     * Add the {@link ActiveComponent} with the specified name, identifier, timeout, creator name and parameters within
     * the {@link IServer}. If an {@link ActiveComponent} with the same parameters already exists, it is returned and
     * no new one is created.
     * 
     * @param name is the name of the {@link ActiveComponent} to add
     * @param identifier is the identifier of the {@link ActiveComponent} to add
     * @param timeout is the timeout of the {@link ActiveComponent} to add
     * @param creatorName is the creator name of the {@link ActiveComponent} to add
     * @param xmlParam is the xml representation of a {@link HashMap}<{@link String}, {@link String}> containing the
     *            parameters to be added with the {@link ActiveComponent} within the {@link IServer}
     * @return the {@link ActiveComponent} that has been added to the {@link IServer}
     * @throws WebServiceException if the {@link Individual} of the specified creator name does not exist within the
     *             {@link IServer}
     */
    @WebMethod(operationName = "addActiveComponentWithParam")
    public String addActiveComponentWithParam(String name, String identifier, int timeout, String creatorName,
            String xmlParam) throws WebServiceException {
        HashMap<String, String> parameters = (HashMap<String, String>) xstream.fromXML(xmlParam);

        String[][] param = { { "name", name }, { "identifier", identifier }, { "timeout", timeout + "" },
                { "creator", creatorName }, { "parameters", parameters.toString() } };
        logAccess(SERVICE_NAME, "addActiveComponentWithParam", param);

        String ac = addActiveComponent(name, identifier, timeout, creatorName);
        addACParameters(name, xmlParam);

        return ac;
    }
    
    /**
     * Add the specified parameters to the {@link ActiveComponent} with the specified name. Parameters that already
     * exist within the {@link ActiveComponent} are not added.
     * 
     * @param acName is the name of the {@link ActiveComponent}
     * @param xmlParam is the xml representation of a {@link HashMap}<{@link String}, {@link String}> containing the
     *            parameters to be added to the {@link ActiveComponent}
     * @return the {@link ActiveComponent} (xml representation)
     * @throws WebServiceException if the {@link ActiveComponent} with the specified name does not exist within the
     *             {@link IServer}
     */
    @WebMethod(operationName = "addACParameters")
    public String addACParameters(String acName, String xmlParam) throws WebServiceException {
        HashMap<String, String> parameters = (HashMap<String, String>) xstream.fromXML(xmlParam);

        String[][] param = { { "name", acName }, { "parameters", parameters.toString() } };
        logAccess(SERVICE_NAME, "addACParameters", param);

        ActiveComponent ac = getActiveComponent(acName);

        if (ac != null) {
            String key;
            String value;
            for (Iterator<String> iter = parameters.keySet().iterator(); iter.hasNext();) {
                key = iter.next();
                value = parameters.get(key);

                if (ac.getParameter(key) == null) {
                    ac.addParameter(key, value);
                    LOGGER.info("The parameter '" + key + "' with value '" + value + "' was adeed to the '" + acName
                            + "' Active Component.");

                } else {
                    LOGGER.warning("The parameter '" + key + "' with value '" + value + "' already exist within the '"
                            + acName + "' Active Component. The parameter was not added");
                }
            }

            return xstream.toXML(ac);

        } else {
            String errorMsg = "The specified active component does not exist. Parameters NOT added!";
            LOGGER.severe(errorMsg);
            throw new WebServiceException(errorMsg);
        }
    }
    
    /**
     * This method process a command.
     * 
     * @param command is the command to process and is contained into a {@link String}
     * @param xmlParam a {@link HashMap}<{@link String}, {@link String}>
     * @return the result of the processed command
     * @throws WebServiceException if the result cannot be transformed into xml
     */
    @WebMethod(operationName = "processCommand")
    public String processCommand(String command, String xmlParam) throws WebServiceException {
        HashMap<String, String> parameters = (HashMap<String, String>) xstream.fromXML(xmlParam);
        
        String[][] param = { { "command", command }, { "parameters", parameters.toString() } };
        logAccess(SERVICE_NAME, "processCommand", param);
        
        Element result = null;
        if (command != null) {
            try {
                if (command.equals("GA")) {
                    result = getSources(parameters.get("i"));
                } else if (command.equals("GR")) {
                    result = getResource(parameters.get("i"));
                } else if (command.equals("GL")) {
                    result = getLink(parameters.get("i"));
                } else if (command.equals("ACA")) {
                    String identifier = parameters.get("identifier");
                    ActiveComponentLogic activeComponentLogic = ActiveComponentLogicManager.getInstance().getActiveComponent(Resources.getActiveComponent(identifier));
                    if (activeComponentLogic != null){
                        HttpServletRequestImpl request = new HttpServletRequestImpl();
                        request.addParameters(parameters);
                        result = activeComponentLogic.handleActionRequest(request);
                    } else {
                        LOGGER.log(Level.SEVERE, NO_ACTIVE_COMPONENT + identifier);
                    }
                } else if (command.equals("import")) {
                    String data = parameters.get("data");
                    Database.getWorkspace().rollback();
                    Import.importXML(data);
                }
            } catch (NumberFormatException e) {
                result = new OmsJdomWarning("Wrong number of arguments");
            }
        }
        
        return transformToIServerXML(result);
    }
    
    /**
     * Gets all the sources of the {@link Entity} which record id is specified.
     * 
     * @param entityID is the record id of the {@link Entity} to get all the sources
     * @return a JDOM {@link Element} representing all the sources associated with the requested {@link Entity}
     */
    private Element getSources(String entityID) {
        Entity entity = (Entity) Database.getWorkspace().getObject(entityID).getInstance("entity");
        return new JdomAnchors(entity.sources());
    }

    /**
     * Gets the {@link Resource} which is requested.
     * 
     * @param resourceID is the id of the requested {@link Resource}
     * @return a JDOM {@link Element} representing the {@link Resource}
     */
    private Element getResource(String resourceID) {
        Resource resource = (Resource) Database.getWorkspace().getObject(resourceID).getInstance("resource");
        return JdomFactory.marshal(Polymorphism.getLeafInstance(resource));
    }

    /**
     * Gets the {@link Link} which is requested by the {@link Resource} id.
     * 
     * @param linkID is the id of the requested {@link Link}
     * @return a JDOM {@link Element} representing the {@link Link}
     */
    private Element getLink(String linkID) {
        Link link = (Link) Database.getWorkspace().getObject(linkID).getInstance("link");
        return new JdomLink(link);
    }

	/**
	 * Transforms the input Element into an xml document wrapped in an "iserver" root element
	 * 
	 * @throws WebServiceException if there is an issue during the transformation into an xml document
	 */
	protected String transformToIServerXML(Element el) throws WebServiceException {
		try {
			XMLOutputter outputter = new XMLOutputter();
			StringWriter writer = new StringWriter();

			Element root = new Element("iserver");
			if (el != null) {
				root.setContent(el);
			}
			Document doc = new Document();
			doc.setRootElement(root);
			outputter.output(doc, writer);
			return writer.toString();
		} catch (IOException e) {
			LOGGER.log(Level.WARNING, "Jdom Exception");
			throw new WebServiceException("Jdom Exception");
		}
	}

}
