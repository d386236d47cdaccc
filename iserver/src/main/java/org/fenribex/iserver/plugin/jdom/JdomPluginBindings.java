/*
 * Turns a whole plug-in bindings document into a Vector of PluginBinding, one per child element of
 * the root, in document order.
 */
package org.fenribex.iserver.plugin.jdom;

import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.fenribex.iserver.plugin.PluginBinding;

public class JdomPluginBindings
{

  public static Vector<PluginBinding> unmarshal(Document bindings)
  {
    Vector<PluginBinding> result = new Vector<PluginBinding>();
    // Every child of the root is unmarshalled whatever its tag name; the cast is needed because
    // this JDOM getChildren returns a raw list.
    for (Object element : bindings.getRootElement().getChildren())
    {
      result.add(JdomPluginBinding.unmarshal((Element) element));
    }
    return result;
  }
}
