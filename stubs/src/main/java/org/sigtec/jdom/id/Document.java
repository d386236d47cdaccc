/*
 * Stand-in for the sigtec id Document: a JDOM document that finds the elements that IDREF and
 * IDREFS attributes name, through the document's ID-typed attributes.
 */
package org.sigtec.jdom.id;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;

public class Document extends org.jdom.Document {

   private static final long serialVersionUID = 1L;

   /** The element whose ID is the attribute's value, or null. */
   public Element getElement(Attribute idref) {
      return getElementById(idref.getValue().trim());
   }

   /** The elements whose IDs the attribute's value lists, in its order. */
   public List<Element> getElements(Attribute idrefs) {
      List<Element> result = new Vector<Element>();
      for (String id : idrefs.getValue().trim().split("\\s+")) {
         Element element = getElementById(id);
         if (element != null) {
            result.add(element);
         }
      }
      return result;
   }

   private Element getElementById(String id) {
      for (Iterator<?> elements = getDescendants(new ElementFilter()); elements.hasNext();) {
         Element element = (Element) elements.next();
         for (Object attribute : element.getAttributes()) {
            if (((Attribute) attribute).getAttributeType() == Attribute.ID_TYPE
                  && ((Attribute) attribute).getValue().equals(id)) {
               return element;
            }
         }
      }
      return null;
   }
}
