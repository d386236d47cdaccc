/*
 * Static factory and lookup helpers for active components and omswe media. Create methods first
 * build a plain resource or medium through IServer, then "dress" it by creating a typed instance
 * over the same base object, set its attributes, and add it to the named collection; lookups query
 * those collections by attribute.
 */
package org.fenribex.iserver.core.resource;

import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Medium;
import org.fenribex.iserver.core.Resource;

public class Resources {
	/**
	 * The collection accessors and createOMSwe resolve their workspace here.
	 */
	protected static OMWorkspace getWorkspace() {
		return Database.getWorkspace();
	}
	
	public static OMCollection collectionActiveComponents() {
		return getWorkspace().getCollection(Schema.COLLECTION_ACTIVE_COMPONENTS);
	}
	
	public static OMCollection collectionOMSwes() {
		return getWorkspace().getCollection(Schema.COLLECTION_OMSWES);
	}
	
	/**
	 * Returns the stored active component (one of the ActiveComponents collection) with the given
	 * identifier, or null when there is none.
	 */
	public static ActiveComponent getActiveComponent(String identifier) {
		// Selects on the identifier attribute with "=" and casts the first hit, so with duplicate
		// identifiers only the first instance comes back.
		return (ActiveComponent) collectionActiveComponents().select(Schema.ACTIVE_COMPONENT_IDENTIFIER, "=", identifier).getFirstInstance();
	}

	/**
	 * Makes the object a resource first, then layers the active-component type over it; this
	 * method itself adds nothing to the ActiveComponents collection.
	 */
	public static ActiveComponent createActiveComponentInstance(OMObject object, String name, String identifier, int timeout) {
	    IServerInstanceManager.createResourceInstance(object, name);
	    ActiveComponent activeComponent = (ActiveComponent) object.getWorkspace().createInstance(Schema.TYPE_ACTIVE_COMPONENT, object);
	    activeComponent.setIdentifier(identifier);
	    activeComponent.setTimeout(timeout);
	    return activeComponent;
	}

	/**
	 * Sets only the identifier; the timeout attribute is not written here.
	 */
	public static ActiveComponent dressActiveComponent(Resource resource, String identifier) {
		ActiveComponent activeComponent = (ActiveComponent) resource.getWorkspace().createInstance(Schema.TYPE_ACTIVE_COMPONENT, resource.getBaseObject());
		activeComponent.setIdentifier(identifier);
		return activeComponent;
	}

	public static ActiveComponent dressActiveComponent(Resource resource, String identifier, int timeout) {
		ActiveComponent activeComponent = (ActiveComponent) resource.getWorkspace().createInstance(Schema.TYPE_ACTIVE_COMPONENT, resource.getBaseObject());
		activeComponent.setIdentifier(identifier);
		activeComponent.setTimeout(timeout);
		return activeComponent;
	}

	/**
	 * The resource must exist before it can be dressed, and only the dressed instance goes into
	 * the collection that getActiveComponent searches.
	 */
	public static ActiveComponent createActiveComponent(String name, String identifier, int timeout, Individual creator) {
		Resource resource = IServer.createResource(name, creator);
		ActiveComponent activeComponent = dressActiveComponent(resource, identifier, timeout);
		collectionActiveComponents().add(activeComponent);
		return activeComponent;
	}

  public static OMSwe dressOMSwe(Medium medium) {
    return (OMSwe) medium.getWorkspace().createInstance(Schema.TYPE_OMSWE, medium.getBaseObject());
  }
  
  public static OMSwe createOMSwe(String name,
          String description,
          String url,
          Individual creator) {
    // The URL string becomes a "mime" base-type instance that is passed to createMedium.
    OMMime mime = (OMMime) getWorkspace().createBaseTypeInstance("mime", url);
    OMSwe newOMSwe = dressOMSwe(IServer.createMedium(name, description, mime, creator));
    collectionOMSwes().add(newOMSwe);
    return newOMSwe;
  }
}
