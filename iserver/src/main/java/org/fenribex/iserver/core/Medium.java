package org.fenribex.iserver.core;

import org.xdatabase.om.basetype.OMMime;

/**
 * This class represents media, i.e. resources with a description and a MIME content such as a URL.
 * It is part of the public API of <it>IServer</it>.
 */
public class Medium extends Resource {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   /** The searches (JdomMedium) select on these attribute names. */
   private static final String DESCRIPTION = "description";

   private static final String CONTENT = "content";


   // PUBLIC METHODS //////////////////////////////////////////////////////////

   @Override
   public String getType() {
      return Type.MEDIUM;
   }

   public synchronized void setDescription(String description) {
      setAttributeValue(DESCRIPTION, description, false);
   }

   public synchronized String getDescription() {
      return (String) getAttributeValue(DESCRIPTION, false);
   }

   public synchronized void setContent(OMMime content) {
      setAttributeValue(CONTENT, content, false);
   }

   public synchronized OMMime getContent() {
      return (OMMime) getAttributeValue(CONTENT, false);
   }
}
