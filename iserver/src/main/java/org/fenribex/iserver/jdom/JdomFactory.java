/*
 * Dispatches reflectively between object-model instances and JDOM elements, driven by three string
 * registries. Marshalling maps an instance's runtime class name to a wrapper element class and
 * calls its constructor that takes OMInstance. Unmarshalling and search map an element's tag name
 * to a class and call its static unmarshal(Element, boolean) or search(Element). A third registry
 * serves unmarshalJava and is not filled by the static initialiser. Classes are named by strings
 * and loaded with Class.forName only when used, so plug-in classes need not be present until one
 * of their elements or instances is handled.
 */
package org.fenribex.iserver.jdom;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.Group;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Medium;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;
import org.fenribex.iserver.core.TextComp;
import org.fenribex.iserver.core.User;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.OMSwe;
import org.fenribex.iserver.core.resource.Template;

public class JdomFactory
{
   private final static Logger LOGGER = Logger.getLogger(JdomFactory.class
         .getName());

   /**
    * Loaded by name in marshal to find the wrapper constructor whose single parameter is declared
    * with exactly this type.
    */
   private final static String CLASS_OM_INSTANCE = "org.xdatabase.om.OMInstance";

   private final static String NO_METHOD = "No such method";

   private final static String NO_UNMARSHALER = "No unmarshaler for '";

   /**
    * Keys are exact runtime class names, so a subclass of a mapped type needs its own entry.
    */
   private static Hashtable<String, String> Wrappers = new Hashtable<String, String>();

   /**
    * Maps an XML tag name to the class whose static unmarshal and search methods handle that tag.
    */
   private static Hashtable<String, String> Unmarshalers = new Hashtable<String, String>();

   /**
    * The static initialiser registers nothing here, so entries must be added through
    * addJavaUnmarshaler before unmarshalJava can use them.
    */
   private static Hashtable<String, String> JavaUnmarshalers = new Hashtable<String, String>();

   private final static String METHOD_UNMARSHAL = "unmarshal";

   private final static String METHOD_SEARCH = "search";

   /**
    * Replaces any earlier wrapper for the same class name. Hashtable rejects a null key or value
    * with NullPointerException, and the same holds for addUnmarshaler and addJavaUnmarshaler.
    */
   public static void addMapping(String classname, String wrapper)
   {
      Wrappers.put(classname, wrapper);
   }

   public static String getMapping(String classname)
   {
      return Wrappers.get(classname);
   }

   public static String getMapping(OMInstance instance)
   {
      // Uses the runtime class only, with no lookup of superclasses, so an unregistered subclass
      // of a mapped type yields null.
      return getMapping(instance.getClass().getName());
   }

   public static void addUnmarshaler(String xmlTagName, String unmarshaler)
   {
      Unmarshalers.put(xmlTagName, unmarshaler);
   }

   public static String getUnmarshaler(String xmlTagName)
   {
      return Unmarshalers.get(xmlTagName);
   }

   /**
    * The class registered for the element's name; an unregistered name or an unloadable class
    * raises ClassNotFoundException.
    */
   private static Class getUnmarshalerClass(Element element)
         throws ClassNotFoundException
   {
      String unmarshaler = getUnmarshaler(element.getName());
      if (unmarshaler == null)
      {
         throw new ClassNotFoundException(NO_UNMARSHALER + element.getName() + "'");
      }
      return Class.forName(unmarshaler);
   }

   public static void addJavaUnmarshaler(String xmlTagName, String unmarshaler)
   {
      JavaUnmarshalers.put(xmlTagName, unmarshaler);
   }

   public static String getJavaUnmarshaler(String xmlTagName)
   {
      return JavaUnmarshalers.get(xmlTagName);
   }

   /**
    * Unlike the single-argument unmarshal of JdomActiveComponent and JdomEntity, this default
    * passes true, so handlers such as JdomEntity first search for an existing match.
    */
   public static OMInstance unmarshal(Element entity)
         throws ClassNotFoundException
   {
      return unmarshal(entity, true);
   }

   /**
    * Dispatches on the element name, which must be registered through addUnmarshaler. An
    * unregistered name or an unloadable class raises ClassNotFoundException.
    */
   public static OMInstance unmarshal(Element entity, boolean checkForExistence)
         throws ClassNotFoundException
   {
      long startTime = System.currentTimeMillis();
      Class clazz = getUnmarshalerClass(entity);
      // The target must declare a public static unmarshal with exactly these parameter types. The
      // boolean argument is autoboxed for invoke and unboxed to the primitive.
      Class[] classArray = new Class[] { Element.class, boolean.class };
      Method method = null;
      OMInstance result = null;
      try
      {
         method = clazz.getMethod(METHOD_UNMARSHAL, classArray);
      }
      catch (NoSuchMethodException e)
      {
         e.printStackTrace();
      }
      try
      {
         // A null target object is accepted because the method is static. An exception thrown
         // inside the handler arrives wrapped in InvocationTargetException.
         result = (OMInstance) method.invoke(null, entity, checkForExistence);
      }
      catch (IllegalAccessException e)
      {
         e.printStackTrace();
      }
      catch (InvocationTargetException e)
      {
         e.printStackTrace();
      }
      long totalTime = System.currentTimeMillis() - startTime;
      // Logs the elapsed wall-clock time at INFO for every call, whether or not the handler
      // succeeded.
      LOGGER.log(Level.INFO, totalTime + " ms for " + clazz);
      return result;
   }

   /**
    * Looks up unmarshal by the element's runtime class, and getMethod matches parameter types
    * exactly. The handler's parameter must therefore be that class rather than a supertype; for a
    * plain JDOM Element it must take Element.
    */
   public static OMObject unmarshalJava(Element entity)
         throws ClassNotFoundException
   {
      String marshaler = getJavaUnmarshaler(entity.getName());
      Class clazz = Class.forName(marshaler);
      Class[] classArray = new Class[] { entity.getClass() };
      Method method = null;
      OMObject result = null;

      try
      {
         method = clazz.getMethod(METHOD_UNMARSHAL, classArray);
      }
      catch (NoSuchMethodException e)
      {
         LOGGER.log(Level.SEVERE, NO_METHOD, e);
      }

      try
      {
         result = (OMObject) method.invoke(null, entity);
      }
      catch (IllegalAccessException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }
      catch (InvocationTargetException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }

      return result;
   }

   /**
    * Unmapped classes get a fallback element. Reflective failures are logged at SEVERE, and null
    * is then returned.
    */
   public static Element marshal(OMInstance instance)
   {
      try
      {
         String wrapperName = getMapping(instance);
         if (wrapperName != null)
         {
            Class wrapperClass = Class.forName(wrapperName);

            Class parameter = Class.forName(CLASS_OM_INSTANCE);

            // Needs a public constructor whose single parameter is declared as OMInstance, as
            // JdomActiveComponent and JdomEntity provide. An exception thrown by that constructor
            // arrives as InvocationTargetException.
            Constructor constructor = wrapperClass.getConstructor(parameter);
            return (Element) constructor.newInstance(instance);
         }
         else
         {
            // The fallback element carries nothing from the instance.
            return new Element("resource");

         }
      }
      catch (ClassNotFoundException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }
      catch (NoSuchMethodException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }
      catch (InstantiationException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }
      catch (IllegalAccessException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }
      catch (InvocationTargetException e)
      {
         LOGGER.log(Level.SEVERE, "", e);
      }

      return null;
   }

   /**
    * Uses the same tag registry as unmarshal. A class registered there must also provide a public
    * static search(Element) for this call; when invoke fails with a caught exception, null is
    * returned.
    */
   public static OMCollection search(Element element)
         throws ClassNotFoundException
   {
      Class[] classArray = new Class[] { Element.class };
      Class clazz = getUnmarshalerClass(element);
      Method method = null;
      Object[] params = new Object[] { element };
      OMCollection result = null;

      try
      {
         method = clazz.getMethod(METHOD_SEARCH, classArray);
      }
      catch (NoSuchMethodException e)
      {
         LOGGER.log(Level.SEVERE, NO_METHOD, e);
      }

      try
      {
         result = (OMCollection) method.invoke(null, params);
      }
      catch (IllegalAccessException e)
      {
         e.printStackTrace();
      }
      catch (InvocationTargetException e)
      {
         e.printStackTrace();
      }

      return result;
   }

   // ==========================================================================
   // INITIALIZATION
   // ==========================================================================

   static
   {
      // Runs once when the class is first initialised, so the built-in registrations are in place
      // before any static method here executes. Later add calls can override them.
      init();
   }

   private static void init()
   {
      addIserverMappings();
      addIPaperMappings();
      addXHTMLMappings();
      addIFlashMappings();

      addIserverUnmarshalers();
      addIPaperUnmarshalers();
      addXHTMLUnmarshalers();
      addIFlashUnmarshalers();
   }

   private static void addIserverMappings()
   {
      addMapping(ActiveComponent.class.getName(), JdomActiveComponent.class.getName());
      addMapping(Template.class.getName(), JdomTemplate.class.getName());
      addMapping(OMSwe.class.getName(), JdomOMSwe.class.getName());
      addMapping(Entity.class.getName(), JdomEntity.class.getName());
      addMapping(Group.class.getName(), JdomGroup.class.getName());
      addMapping(Individual.class.getName(), JdomIndividual.class.getName());
      addMapping(Layer.class.getName(), JdomLayer.class.getName());
      addMapping(Link.class.getName(), JdomLink.class.getName());
      addMapping(Medium.class.getName(), JdomMedium.class.getName());
      addMapping(Resource.class.getName(), JdomResource.class.getName());
      addMapping(Selector.class.getName(), JdomSelector.class.getName());
      addMapping(TextComp.class.getName(), JdomTextComp.class.getName());
      addMapping(User.class.getName(), JdomUser.class.getName());
   }

   /**
    * Plug-in classes are given as string literals, so this class compiles without them. A missing
    * class surfaces only when it is loaded: marshal logs it, while unmarshal and search throw
    * ClassNotFoundException.
    */
   private static void addIPaperMappings()
   {
      addMapping("org.fenribex.ipaper.core.Document",
            "org.fenribex.ipaper.jdom.JdomDocument");
      addMapping("org.fenribex.ipaper.core.Page",
            "org.fenribex.ipaper.jdom.JdomPage");
      addMapping("org.fenribex.ipaper.graphics2D.Circle",
            "org.fenribex.ipaper.jdom.JdomCircle");
      addMapping("org.fenribex.ipaper.graphics2D.ComplexShape",
            "org.fenribex.ipaper.jdom.JdomComplexShape");
      addMapping("org.fenribex.ipaper.graphics2D.Ellipse",
            "org.fenribex.ipaper.jdom.JdomEllipse");
      addMapping("org.fenribex.ipaper.graphics2D.Polygon",
            "org.fenribex.ipaper.jdom.JdomPolygon");
      addMapping("org.fenribex.ipaper.graphics2D.Rectangle",
            "org.fenribex.ipaper.jdom.JdomRectangle");
   }

   private static void addXHTMLMappings()
   {
      addMapping("org.fenribex.xhtml.core.XHTMLDocument",
            "org.fenribex.xhtml.jdom.JdomXHTMLDocument");
      addMapping("org.fenribex.xhtml.core.XHTMLSelector",
            "org.fenribex.xhtml.jdom.JdomXHTMLSelector");
   }

   private static void addIFlashMappings()
   {
      addMapping("org.fenribex.iserver.plugin.iflash.core.FlashMovie",
            "org.fenribex.iserver.plugin.iflash.jdom.JdomFlashMovie");
      addMapping("org.fenribex.iserver.plugin.iflash.core.MethodSelector",
            "org.fenribex.iserver.plugin.iflash.jdom.JdomMethodSelector");
      addMapping("org.fenribex.iserver.plugin.iflash.core.PropertySelector",
            "org.fenribex.iserver.plugin.iflash.jdom.JdomPropertySelector");
   }

   /**
    * Tag names here must equal the root names the wrappers write, for example "activeComponent"
    * and "entity", so that marshalled elements can be read back through unmarshal.
    */
   private static void addIserverUnmarshalers()
   {
      addUnmarshaler("activeComponent", JdomActiveComponent.class.getName());
      addUnmarshaler("template", JdomTemplate.class.getName());
      addUnmarshaler("entity", JdomEntity.class.getName());
      addUnmarshaler("group", JdomGroup.class.getName());
      addUnmarshaler("individual", JdomIndividual.class.getName());
      addUnmarshaler("layer", JdomLayer.class.getName());
      addUnmarshaler("link", JdomLink.class.getName());
      addUnmarshaler("medium", JdomMedium.class.getName());
      addUnmarshaler("omswe", JdomOMSwe.class.getName());
      addUnmarshaler("parameter", JdomParameter.class.getName());
      addUnmarshaler("resource", JdomResource.class.getName());
      addUnmarshaler("selector", JdomSelector.class.getName());
      addUnmarshaler("textComp", JdomTextComp.class.getName());
      addUnmarshaler("user", JdomUser.class.getName());
   }

   private static void addIPaperUnmarshalers()
   {
      addUnmarshaler("document", "org.fenribex.ipaper.jdom.JdomDocument");
      addUnmarshaler("button", "org.fenribex.ipaper.jdom.JdomButton");
      addUnmarshaler("page", "org.fenribex.ipaper.jdom.JdomPage");
      addUnmarshaler("rectangle", "org.fenribex.ipaper.jdom.JdomRectangle");
      addUnmarshaler("polygon", "org.fenribex.ipaper.jdom.JdomPolygon");
      addUnmarshaler("circle", "org.fenribex.ipaper.jdom.JdomCircle");
      addUnmarshaler("ellipse", "org.fenribex.ipaper.jdom.JdomEllipse");
      addUnmarshaler("complexShape", "org.fenribex.ipaper.jdom.JdomComplexShape");
      addUnmarshaler("rfidSpace", "org.fenribex.ipaper.jdom.JdomRFIDSpace");
      addUnmarshaler("rfidTag", "org.fenribex.ipaper.jdom.JdomRFIDTag");
   }

   private static void addXHTMLUnmarshalers()
   {
      addUnmarshaler("xhtmlDocument", "org.fenribex.xhtml.jdom.JdomXHTMLDocument");
      addUnmarshaler("xhtmlSelector", "org.fenribex.xhtml.jdom.JdomXHTMLSelector");
   }

   private static void addIFlashUnmarshalers()
   {
      addUnmarshaler("flashMovie",
            "org.fenribex.iserver.plugin.iflash.jdom.JdomFlashMovie");
      addUnmarshaler("flashMethodSelector",
            "org.fenribex.iserver.plugin.iflash.jdom.JdomMethodSelector");
      addUnmarshaler("flashPropertySelector",
            "org.fenribex.iserver.plugin.iflash.jdom.JdomPropertySelector");
   }
}
