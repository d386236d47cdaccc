package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.util.Property;

/**
 * Fired when a property is added to or removed from an entity.
 */
public class PropertyAddRemoveEvent extends EntityEvent
{
  private Property property;
  
  public PropertyAddRemoveEvent(Entity entity, Property property) {
    super(entity);
    this.property = property;
  }

  public Property getProperty() {
    return property;
  }
}
