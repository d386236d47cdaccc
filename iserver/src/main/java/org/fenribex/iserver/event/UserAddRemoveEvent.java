package org.fenribex.iserver.event;

import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.User;

public class UserAddRemoveEvent extends EntityEvent
{

  /**
   * The entity is the event source and this is the user added or removed, unlike UserEvent, where
   * the user is the source.
   */
  private User user;
  
  /**
   * Constructs an event in which a user is added to/removed from the entity.
   * @param entity - The associated <code>Entity</code>.
   * @param user - The user to be added/removed.
   */
  public UserAddRemoveEvent(Entity entity, User user) {
    super(entity);
    this.user = user;
  }

  public User getUser() {
    return user;
  }
}
