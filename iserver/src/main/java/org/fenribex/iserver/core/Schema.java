/*
 * Plain string constants with no logic, naming the workspace's types, collections and
 * associations. The association names appear verbatim in the DML that the import tool writes:
 * ImportTest picks out lines that begin with "association HasMembers", "association HasSource",
 * "association HasTarget" and "association CreatedBy". It then checks the pairs that follow each
 * name.
 */
package org.fenribex.iserver.core;

/**
 * Names of the types, collections and associations of <i>IServer</i>'s workspace, as the schema
 * file schema.oms declares them.
 */
public class Schema {

   // TYPES ///////////////////////////////////////////////////////////////////

   public final static String TYPE_ENTITY = "entity";

   public final static String TYPE_LINK = "link";

   // COLLECTIONS /////////////////////////////////////////////////////////////

   public final static String COLLECTION_ENTITIES = "Entities";

   public final static String COLLECTION_RESOURCES = "Resources";

   public final static String COLLECTION_SELECTORS = "Selectors";

   public final static String COLLECTION_LINKS = "Links";

   public final static String COLLECTION_MEDIA = "Media";

   public final static String COLLECTION_MOVIES = "Movies";

   public final static String COLLECTION_IMAGES = "Images";

   public final static String COLLECTION_WEBPAGES = "Webpages";

   public final static String COLLECTION_TEXTS = "Texts";

   public final static String COLLECTION_TEMPLATES = "Templates";

   public final static String COLLECTION_USERS = "Users";

   public final static String COLLECTION_GROUPS = "Groups";

   public final static String COLLECTION_INDIVIDUALS = "Individuals";

   public final static String COLLECTION_PREFERENCES = "Preferences";

   public final static String COLLECTION_LAYERS = "Layers";

   public final static String COLLECTION_ACTIVE_LAYERS = "ActiveLayers";

   // ASSOCIATIONS ////////////////////////////////////////////////////////////

   public final static String ASSOCIATION_HAS_MEMBERS = "HasMembers";

   public final static String ASSOCIATION_HAS_PREFERENCES = "HasPreferences";

   public final static String ASSOCIATION_ACCESSIBLE_TO = "AccessibleTo";

   public final static String ASSOCIATION_INACCESSIBLE_TO = "InaccessibleTo";

   /**
    * In the DML, pairs under this name read entity:creator; ImportTest expects note:ann, because
    * the textComp's creator IDREF points at ann.
    */
   public final static String ASSOCIATION_CREATED_BY = "CreatedBy";

   /**
    * In the DML, pairs under this name are written link:source, so the link comes first;
    * ImportTest looks for link:page.
    */
   public final static String ASSOCIATION_HAS_SOURCE = "HasSource";

   /**
    * As with HasSource, the link comes first in each DML pair, here followed by its target, such
    * as link:note.
    */
   public final static String ASSOCIATION_HAS_TARGET = "HasTarget";

   public final static String ASSOCIATION_ON_LAYER = "OnLayer";

   public final static String ASSOCIATION_REFERS_TO = "RefersTo";

   public final static String ASSOCIATION_HAS_TEMPLATES = "HasTemplates";
}
