/*
 * Maps a PluginBinding to and from a JDOM element that holds type and classname child elements.
 * The constructors build the element for writing, and unmarshal reads such an element back into a
 * new PluginBinding.
 */
package org.fenribex.iserver.plugin.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.fenribex.iserver.plugin.PluginBinding;

public class JdomPluginBinding extends Element
{

  //--- PUBLIC MEMBERS ------------------------------------------------------

  public static final String PLUGIN_BINDING_TAG = "plugin";

  public static final String ELEMENT_TYPE = "type";

  public static final String ELEMENT_CLASSNAME = "classname";

  //--- CONSTRUCTORS --------------------------------------------------------

  public JdomPluginBinding(PluginBinding pluginBinding)
  {
    this(pluginBinding, PLUGIN_BINDING_TAG);
  }

  /**
   * Lets subclasses use another tag name while keeping the same two children, type first and
   * classname second.
   */
  protected JdomPluginBinding(PluginBinding pluginBinding, String tag)
  {
    super(tag);
    addContent(new JdomStringElement(ELEMENT_TYPE, pluginBinding.getType()));
    addContent(new JdomStringElement(ELEMENT_CLASSNAME, pluginBinding.getClassname()));
  }

  //--- METHODS -------------------------------------------------------------

  public static PluginBinding unmarshal(Element pluginBinding)
  {
    PluginBinding result = new PluginBinding();
    result.setType(pluginBinding.getChild(ELEMENT_TYPE).getText());
    result.setClassname(pluginBinding.getChild(ELEMENT_CLASSNAME).getText());
    return result;
  }
}
