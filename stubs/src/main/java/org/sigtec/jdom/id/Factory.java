/*
 * Stand-in for the sigtec id Factory: a JDOM factory whose documents are id documents.
 */
package org.sigtec.jdom.id;

import org.jdom.DefaultJDOMFactory;
import org.jdom.DocType;
import org.jdom.Element;

/**
 * Makes every JDOM document an id Document; the two shorter overloads pass null for the missing
 * arguments.
 */
public class Factory extends DefaultJDOMFactory {

   @Override
   public org.jdom.Document document(Element rootElement, DocType docType, String baseURI) {
      Document document = new Document();
      if (docType != null) {
         document.setDocType(docType);
      }
      if (rootElement != null) {
         document.setRootElement(rootElement);
      }
      document.setBaseURI(baseURI);
      return document;
   }

   @Override
   public org.jdom.Document document(Element rootElement, DocType docType) {
      return document(rootElement, docType, null);
   }

   @Override
   public org.jdom.Document document(Element rootElement) {
      return document(rootElement, null, null);
   }
}
