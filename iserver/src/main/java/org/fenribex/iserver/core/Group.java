package org.fenribex.iserver.core;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.fenribex.iserver.event.GroupEvent;

/**
 * This class represents groups of users (i.e. other groups as well as individuals). It is part of
 * the public API of <it>IServer</it>.
 */
public class Group extends User {

   // ATTRIBUTE NAMES /////////////////////////////////////////////////////////

   private static final String SIZE = "size";

   // CONSTANTS ///////////////////////////////////////////////////////////////
   
   /** The entity can be represented by an icon with the following name. */
   private static final String ICON_NAME = "group";
   
   /** The entity can be represented by an icon with the following tooltip. */
   private static final String TOOLTIP =
   "A group consisting of other groups and individuals.";

  
   // PUBLIC METHODS //////////////////////////////////////////////////////////
   
   
   public void addMember(User member) {
	// The association is updated before the event fires, so listeners already see the new
	// membership.
	IServer.associationHasMembers().add(this, member);
	IServer.fireMemberAdded(new GroupEvent(this, member));
   }
   
   /**
    * As in addMember, the association changes before the event fires.
    */
   public void removeMember(User member) {
	IServer.associationHasMembers().remove(this, member);
	IServer.fireMemberRemoved(new GroupEvent(this, member));
   }
   
   public OMCollection getDirectMembers() {
      return IServer.associationHasMembers().dr(this).range();
   }
   
   /**
    * Returns the direct members together with the transitive members of the group.
    * 
    * @return all members of the group.
    */
   public OMCollection getMembers() {
	// The closure adds members reached through nested groups. The direct and indirect members are
	// merged, so both kinds appear in the result.
	OMAssociation assoHasMemberTrans = IServer.associationHasMembers().closure();
	OMCollection members = this.getDirectMembers();
	OMCollection indMembers = assoHasMemberTrans.dr(this).range();
	members.addAll(indMembers);
	return members;
   }
   
   public boolean isDirectMember(User user) {
      return this.getDirectMembers().contains(user);
   }
   
   /**
    * This counts transitive members, so a user inside a subgroup is a member. The closure is
    * recomputed on every call.
    */
   public boolean isMember(User user) {
	return this.getMembers().contains(user);
   }

   /**
    * Returns the name extension that should be displayed when the name is set in brackets to
    * distinguish different classes of objects (instances).
    * 
    * @return the name extension of the workspace element.
    */
   @Override
   public synchronized String getLabelExtension() {
      // Falls back to the icon name when the inherited extension is empty. The count includes
      // transitive members: a group holding one individual and one subgroup with another
      // individual shows "group (3)".
      String extension = super.getLabelExtension().equals("") ? ICON_NAME : super.getLabelExtension();
      extension += " (" + this.getMembers().size()  + ")";
      return extension;
   }

   @Override
   public ImageIcon getIcon(int size) {
      return IconTool.getIcon(ICON_NAME, size);
   }

   @Override
   public String getTooltip() {
      return TOOLTIP;
   }

   /**
    * Returns a string representation of the entity.
    * 
    * @return a string representation of the entity.
    */
   @Override
   public String toString() {

      InstanceInfo info = new InstanceInfo(this);
      info.add(super.toString());
      info.add(", ");
      // Like the label, this size counts transitive members and recomputes the closure.
      info.addAttribute(SIZE, getMembers().size());

      return info.toString();
   }
}
