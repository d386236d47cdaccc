/*
 * Builds an anchor element that references what an object is dressed with. It tests link, selector
 * and resource in that order, so the first dressing found wins and an object with none yields an
 * empty anchor.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.xdatabase.om.OMObject;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;

public class JdomAnchor extends Element
{
   public static final String ROOT_TAG = "anchor";

   public JdomAnchor(OMObject object)
   {
      super(ROOT_TAG);

      if (object.isDressedWith("link"))
      {
         addContent(new JdomLinkReference((Link) object
               .getInstance("link")));
      }
      else if (object.isDressedWith("selector"))
      {
         Selector selector = (Selector) object
               .getInstance("selector");
         // A selector anchor also carries a reference to the selector's resource.
         addContent(new JdomSelectorReference(selector));
         addContent(new JdomResourceReference(selector.getResource()));
      }
      else if (object.isDressedWith("resource"))
      {
         addContent(new JdomResourceReference((Resource) object
               .getInstance("resource")));
      }
   }
}
