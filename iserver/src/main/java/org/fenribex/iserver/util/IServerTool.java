package org.fenribex.iserver.util;

import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;

public class IServerTool
{

  //--- METHODS -------------------------------------------------------------

  /**
   * Returns all incoming links of a resource. First, the links targeting the
   * resource itself are added to the collection, then those of each selector
   * that belongs to this resource.
   * 
   * @param resource
   * @return
   */
  public static OMCollection getIncomingLinks(Resource resource)
  {
    OMWorkspace ws = resource.getWorkspace();
    // The results are gathered into a new workspace collection named "temp", typed to hold links.
    OMCollection result = ws.createCollection("temp", 0, ws.getType("link"), false);
    result.addAll(Link.getLinkByTarget(resource));

    // Each selector of the resource is visited in turn. Its incoming links are appended after
    // those of the resource itself.
    OMCollection selectors = resource.getSelectors();
    OMIterator linkTargets = selectors.instances();
    while (linkTargets.hasNext())
    {
      Entity linkTarget = (Entity) linkTargets.nextInstance();
      result.addAll(Link.getLinkByTarget(linkTarget));
    }
    return result;
  }

  /**
   * Returns all outgoing links of a resource. First, the links starting at
   * the resource itself are added to the collection, then those of each
   * selector that belongs to this resource.
   * 
   * @param resource
   * @return
   */
  public static OMCollection getOutgoingLinks(Resource resource)
  {
    OMWorkspace ws = resource.getWorkspace();
    // Same construction as getIncomingLinks, but each lookup is by link source instead of link
    // target.
    OMCollection result = ws.createCollection("temp", 0, ws.getType("link"), false);
    result.addAll(Link.getLinkBySource(resource));

    OMCollection selectors = resource.getSelectors();
    OMIterator linkSources = selectors.instances();
    while (linkSources.hasNext())
    {
      Entity linkSource = (Entity) linkSources.nextInstance();
      result.addAll(Link.getLinkBySource(linkSource));
    }
    return result;
  }
}
