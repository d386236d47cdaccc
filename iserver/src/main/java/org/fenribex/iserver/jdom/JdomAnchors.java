/*
 * Wraps a collection in an anchors element with one anchor per instance. Each anchor is built from
 * the instance's base object so it can test its dressings, and an empty collection gives an empty
 * element.
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;

public class JdomAnchors extends Element
{
   public static final String ROOT_TAG = "anchors";

   public JdomAnchors(OMCollection anchors)
   {
      super(ROOT_TAG);

      OMIterator iterator = anchors.instances();
      while (iterator.hasNext())
      {
         addContent(new JdomAnchor(iterator.nextInstance().getBaseObject()));
      }
   }
}
