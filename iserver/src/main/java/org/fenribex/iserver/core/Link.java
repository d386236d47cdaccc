package org.fenribex.iserver.core;

import org.xdatabase.om.OMCollection;
import org.fenribex.iserver.event.LinkEvent;

/**
 * This class represents links from source entities to target entities. It is part of the public
 * API of <it>IServer</it>.
 */
public class Link extends Entity {

   // PUBLIC METHODS //////////////////////////////////////////////////////////

   @Override
   public String getType() {
      return Type.LINK;
   }

   public void addSource(Entity source) {
      IServer.associationHasSource().add(this, source);
      IServer.fireLinkUpdated(new LinkEvent(this));
   }

   public void addTarget(Entity target) {
      IServer.associationHasTarget().add(this, target);
      IServer.fireLinkUpdated(new LinkEvent(this));
   }

   public OMCollection getSource() {
      return IServer.associationHasSource().dr(this).range();
   }

   public OMCollection getTarget() {
      return IServer.associationHasTarget().dr(this).range();
   }

   /**
    * Returns the links that have the entity among their sources.
    * 
    * @param entity the source entity.
    * @return the links starting at the entity.
    */
   public static OMCollection getLinkBySource(Entity entity) {
      return IServer.associationHasSource().rd(entity).domain();
   }

   /**
    * Returns the links that have the entity among their targets.
    * 
    * @param entity the target entity.
    * @return the links ending at the entity.
    */
   public static OMCollection getLinkByTarget(Entity entity) {
      return IServer.associationHasTarget().rd(entity).domain();
   }
}
