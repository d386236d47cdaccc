/*
 * Holds the string constants that name iServer entity kinds: the top-level entity, resource,
 * selector and link types, the resource subtypes, and the iPaper and XHTML resource and selector
 * types. The class has no state or methods, so callers only compare or store these strings.
 */
package org.fenribex.iserver.core;

/**
 * Defines the possible types of iServer entities.
 */
public class Type {

  // Entity
  public final static String ENTITY = "entity";

  public final static String RESOURCE = "resource";

  public final static String SELECTOR = "selector";

  public final static String LINK = "link";

  // Resource subtype
  public final static String MEDIUM = "medium";

  public final static String MOVIE = "movie";

  public final static String IMAGE = "image";

  public final static String OMSWE = "omswe";

  public final static String WEBPAGE = "webpage";

  public final static String IPAPER = "ipaper";

  public final static String XHTML = "xhtml";

  // iPaper resource types
  public final static String RESOURCE_IPAPER_DOCUMENT = "ipaper/document";

  public final static String RESOURCE_IPAPER_PAGE = "ipaper/page";

  // iPaper selector types
  public final static String SELECTOR_IPAPER_CIRCLE = "ipaper/circle";

  public final static String SELECTOR_IPAPER_COMPLEX_SHAPE = "ipaper/complexShape";

  public final static String SELECTOR_IPAPER_ELLIPSE = "ipaper/ellipse";

  public final static String SELECTOR_IPAPER_POLYGON = "ipaper/polygon";

  public final static String SELECTOR_IPAPER_RECTANGLE = "ipaper/rectangle";
  
  /**
   * XHTML values follow the same family/kind pattern as the iPaper ones, e.g. "xhtml/doc" for a
   * document resource.
   */
  public final static String RESOURCE_XHTML_XHTMLDOC = "xhtml/doc";
  
  public final static String SELECTOR_XHTML_XPOINTER = "xhtml/xpointer";

}
