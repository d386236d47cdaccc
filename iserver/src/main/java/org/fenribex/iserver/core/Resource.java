package org.fenribex.iserver.core;

import org.xdatabase.om.OMCollection;
import org.fenribex.iserver.core.resource.Template;
import org.fenribex.iserver.event.ResourceEvent;

/**
 * This class represents resources, i.e. the things that links and selectors point at. It is part of
 * the public API of <it>IServer</it>.
 */
public class Resource extends Entity {

   // PUBLIC METHODS //////////////////////////////////////////////////////////

   @Override
   public String getType() {
      return Type.RESOURCE;
   }

   /**
    * Adds a selector that refers to this resource.
    * 
    * @param selector the selector.
    */
   public void addSelector(Selector selector) {
      IServer.associationRefersTo().add(selector, this);
      IServer.fireResourceUpdated(new ResourceEvent(this));
   }

   /**
    * Returns the selectors that refer to this resource.
    * 
    * @return the selectors of the resource.
    */
   public OMCollection getSelectors() {
      return IServer.associationRefersTo().rd(this).domain();
   }

   public void addTemplate(Template template) {
      IServer.associationHasTemplates().add(this, template);
      IServer.fireResourceUpdated(new ResourceEvent(this));
   }

   public OMCollection getTemplates() {
      return IServer.associationHasTemplates().dr(this).range();
   }
}
