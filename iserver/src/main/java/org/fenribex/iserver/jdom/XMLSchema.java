/*
 * Holds the tag, child element and attribute names that the JDOM marshallers share, grouped by
 * object type, so that writing and reading an object use identical strings. Names ending in
 * ELEMENT are child elements. Names ending in ATTRIBUTE are attributes whose value, as the
 * selector and user readers show, is resolved to elements elsewhere in the same document. The
 * unsuffixed names are the tags of the objects themselves.
 */
package org.fenribex.iserver.jdom;

public class XMLSchema {

  // Active_Component =====================================================
  public static final String ACTIVE_COMPONENT = "activeComponent";

  public static final String ACTIVE_COMPONENT_ELEMENT_IDENTIFIER = "identifier";
  public static final String ACTIVE_COMPONENT_ELEMENT_TIMEOUT = "timeout";
  public static final String ACTIVE_COMPONENT_ELEMENT_PARAMETERS = "parameters";

  // Entity ===============================================================
  public static final String ENTITY = "entity";

  /**
   * Names such as name, content and description recur under several types. Only the enclosing tag
   * tells them apart, so a lookup must start from the right parent element.
   */
  public static final String ENTITY_ELEMENT_NAME = "name";
  public static final String ENTITY_ELEMENT_CREATOR = "creator";
  public static final String ENTITY_ELEMENT_PROPERTIES = "properties";
  public static final String ENTITY_ELEMENT_AUTHORISED_USERS = "authorised";
  public static final String ENTITY_ELEMENT_UNAUTHORISED_USERS = "unauthorised";

  /**
   * Each attribute reuses the spelling of the matching element, so one name may appear in either
   * form, and a reader has to query the child and the attribute separately.
   */
  public static final String ENTITY_ATTRIBUTE_CREATOR = "creator";
  public static final String ENTITY_ATTRIBUTE_PROPERTIES = "properties";
  public static final String ENTITY_ATTRIBUTE_AUTHORISED_USERS = "authorised";
  public static final String ENTITY_ATTRIBUTE_UNAUTHORISED_USERS = "unauthorised";

  // Group ================================================================
  public static final String GROUP = "group";

  public static final String GROUP_ELEMENT_MEMBERS = "members";

  public static final String GROUP_ATTRIBUTE_MEMBERS = "members";

  // Individual ===========================================================
  public static final String INDIVIDUAL = "individual";

  public static final String INDIVIDUAL_ELEMENT_LOGIN = "login";
  public static final String INDIVIDUAL_ELEMENT_PASSWORD = "password";

  // IServer ================================================================
  public static final String ISERVER = "iserver";

  // Layer =================================================================
  public static final String LAYER = "layer";

  public static final String LAYER_ELEMENT_NAME = "name";

  // Link ===================================================================
  public static final String LINK = "link";

  public static final String LINK_ELEMENT_SOURCES = "sources";
  public static final String LINK_ELEMENT_TARGETS = "targets";

  /**
   * Sources and targets likewise come as an inline element or as a referencing attribute.
   */
  public static final String LINK_ATTRIBUTE_SOURCES = "sources";
  public static final String LINK_ATTRIBUTE_TARGETS = "targets";

  // Medium =================================================================
  public static final String MEDIUM = "medium";

  public static final String MEDIUM_ELEMENT_DESCRIPTION = "description";
  public static final String MEDIUM_ELEMENT_CONTENT = "content";
  public static final String MEDIUM_ELEMENT_COLLECTION = "collection";

  // OMSWE ================================================================
  public static final String OMSWE = "omswe";

  // Parameter ============================================================
  public static final String PARAMETER = "parameter";

  public static final String PARAMETER_ELEMENT_KEY = "key";
  public static final String PARAMETER_ELEMENT_VALUE = "value";

  // Resource =============================================================
  public static final String RESOURCE = "resource";

  /**
   * Resources name their templates only through a referencing attribute, and this section has no
   * element constant for them.
   */
  public static final String RESOURCE_ATTRIBUTE_TEMPLATES = "templates";

  // Selector =============================================================
  public static final String SELECTOR = "selector";

  /**
   * JdomSelector looks for a layer child first and falls back to this attribute, while it finds
   * the resource only through SELECTOR_ATTRIBUTE_RESOURCE. When neither is present it logs an
   * error and yields null.
   */
  public static final String SELECTOR_ATTRIBUTE_LAYER = "layer";
  public static final String SELECTOR_ATTRIBUTE_RESOURCE = "resource";

  // Status ================================================================
  public static final String STATUS = "status";

  /**
   * JdomStatus writes the code as an integer element and reads its text back with
   * Integer.parseInt.
   */
  public static final String STATUS_ELEMENT_CODE = "code";
  public static final String STATUS_ELEMENT_MESSAGE = "message";

  // Template =============================================================
  public static final String TEMPLATE = "template";

  // TextComp =============================================================
  public static final String TEXT_COMP = "textComp";

  public static final String TEXT_COMP_ELEMENT_CONTENT = "content";

  // User ==================================================================
  public static final String USER = "user";

  public static final String USER_ELEMENT_NAME = "name";
  public static final String USER_ELEMENT_DESCRIPTION = "description";
  public static final String USER_ELEMENT_PREFERENCES = "preferences";

  /**
   * Bound to USER_ELEMENT_PREFERENCES so the child and the attribute keep one name, and JdomUser
   * collects parameters from both.
   */
  public static final String USER_ATTRIBUTE_PREFERENCES = USER_ELEMENT_PREFERENCES;
}
