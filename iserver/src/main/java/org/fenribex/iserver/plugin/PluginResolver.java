/*
 * Loads plug-in bindings from the class-path resource Plugins.xml and answers which class name is
 * bound to a type identifier. The first getInstance call creates the single resolver, whose
 * constructor parses the XML with JDOM, turns it into PluginBinding objects through
 * JdomPluginBindings and stores each one in a table keyed by type. Bindings can then be added or
 * removed at run time, and getClassname looks them up.
 */
package org.fenribex.iserver.plugin;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.fenribex.iserver.plugin.jdom.JdomPluginBindings;
import org.xml.sax.InputSource;

public class PluginResolver
{

  //--- PRIVATE MEMBERS -----------------------------------------------------

  private static final Logger LOGGER = Logger.getLogger(PluginResolver.class.getName());

  /**
   * Created on first use by getInstance and kept for the rest of the run, so Plugins.xml is read
   * at most once.
   */
  private static PluginResolver instance = null;

  private static final String PLUGINS = "Plugins.xml";

  private static final String LOADING = "Loading plug-in bindings from '";

  private static final String XML_NOT_FOUND = "Could not find XML file: ";

  private static final String ADDED_BINDING = "Added plug-in binding for '";

  private static final String NO_CLASSNAME = "No plug-in classname for identifier '";

  private Hashtable<String, PluginBinding> bindings;

  //--- CONSTRUCTORS --------------------------------------------------------

  private PluginResolver()
  {
    bindings = new Hashtable<String, PluginBinding>();

    // If the resource is absent the URL is null: the log line shows 'null' and openStream below
    // throws, which the catch handles.
    URL pluginsPath = getClass().getClassLoader().getResource(PLUGINS);
    LOGGER.log(Level.INFO, LOADING + pluginsPath + "'");

    SAXBuilder builder = new SAXBuilder();
    builder.setFactory(new Factory());
    builder.setIgnoringElementContentWhitespace(true);
    try (InputStream in = pluginsPath.openStream())
    {
      InputSource is = new InputSource(in);
      Document document = builder.build(is);
      // Unmarshalling finishes before any binding is stored, so a parse or unmarshal failure
      // leaves the table empty rather than partly filled.
      addBindings(JdomPluginBindings.unmarshal(document));
    } catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, XML_NOT_FOUND + e.getMessage());
    }
  }

  //--- METHODS -------------------------------------------------------------

  public static PluginResolver getInstance()
  {
    if (instance == null)
    {
      instance = new PluginResolver();
    }
    return instance;
  }

  private void addBindings(Vector<PluginBinding> bindings)
  {
    for (PluginBinding pluginBinding : bindings)
    {
      addBinding(pluginBinding);
    }
  }

  private void addBinding(PluginBinding binding)
  {
    LOGGER.log(Level.INFO, ADDED_BINDING + binding.getType() + "': CLASSNAME = '" + binding.getClassname() + "'");
    // Keyed by type, so a later binding for the same type replaces the earlier one; Hashtable
    // rejects a null type or binding with a NullPointerException.
    bindings.put(binding.getType(), binding);
  }

  public void addBinding(String type, String classname)
  {
    addBinding(new PluginBinding(type, classname));
  }

  public void removeBinding(String type)
  {
    bindings.remove(type);
  }

  /**
   * Returns null and logs a warning for an unknown type; Hashtable.get throws if type itself is
   * null.
   */
  public String getClassname(String type)
  {
    PluginBinding binding = bindings.get(type);
    if (binding != null)
    {
      return binding.getClassname();
    }
    else
    {
      LOGGER.log(Level.WARNING, NO_CLASSNAME + type + "'");
      return null;
    }
  }
}
