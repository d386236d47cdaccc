/*
 * Converts groups between the object model and JDOM elements. Marshalling builds the user part
 * through JdomUser and then appends one marshalled child for each direct member, narrowed first
 * with Polymorphism.getLeafInstance. Unmarshalling either dresses a freshly read user as a group
 * or, when an existing match is wanted and found, empties that group's direct members. Both paths
 * then re-add members from a nested members element and from elements named by a members
 * attribute, and finally add the group to IServer.collectionGroups().
 */
package org.fenribex.iserver.jdom;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.id.Document;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.iserver.core.Group;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.User;

@SuppressWarnings("serial")
public class JdomGroup extends JdomUser {

    // ----------------------------------------------------------------------------------------------------------------
    // --------------------------------------- COMPILE TIME CONSTANT --------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(JdomGroup.class.getName());

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomGroup(OMInstance group) {
        this((Group) group, "group");
    }

    /**
     * Always writes every direct member. The tag parameter lets a subclass reuse this with its own
     * element name.
     */
    protected JdomGroup(Group group, String tag) {
        super(group, tag);

        OMIterator members = group.getDirectMembers().instances();
        while (members.hasNext()) {
            // JdomFactory.marshal receives the leaf instance rather than the iterated one, so the
            // written child follows the member's most specific type.
            OMInstance member = Polymorphism.getLeafInstance(members.nextInstance());
            addContent(JdomFactory.marshal(member));
        }
    }

    /**
     * Fixes the tag to group and writes members only when includeMembers is true. With false, the
     * element holds just the fields JdomUser writes.
     */
    public JdomGroup(Group group, boolean includeMembers) {
        super(group, "group");

        if (includeMembers) {
            OMIterator members = group.getDirectMembers().instances();
            while (members.hasNext()) {
                OMInstance member = Polymorphism.getLeafInstance(members.nextInstance());
                addContent(JdomFactory.marshal(member));
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element group) {
        // Without the existence check, a new group is always built from the element.
        return unmarshal(group, false);
    }

    /**
     * Example: a stored group with members A and B, read from an element listing B and C with
     * checkForGroup set, ends with only the members unmarshalled from B and C. The element
     * replaces the membership rather than merging with it.
     */
    public static OMInstance unmarshal(Element group, boolean checkForGroup) {
        OMCollection groups = checkForGroup ? search(group) : null;
        Group newGroup;

        if (groups == null || groups.isEmpty()) {
            // No match, or no check asked for: the user fields are read by JdomUser and then
            // dressed as a group.
            User user = (User) JdomUser.unmarshal(group);
            newGroup = IServerInstanceManager.dressGroup(user);

        } else {
            newGroup = (Group) groups.getFirstInstance();

            // A reused group's old direct members are removed first, so that only the element's
            // members remain after unmarshalMembers.
            OMIterator oldMembers = newGroup.getDirectMembers().instances();
            while (oldMembers.hasNext()) {
                User oldMember = (User) oldMembers.next();
                newGroup.removeMember(oldMember);
            }
        }

        unmarshalMembers(group, newGroup);

        // Runs on both branches, so a reused group is also passed to add here.
        IServer.collectionGroups().add(newGroup);
        return newGroup;
    }

    public static OMInstance unmarshalFlat(Element group) {
        return unmarshalFlat(group, false);
    }

    /**
     * Unlike unmarshal, this form reads no members. Neither branch adds the group to
     * IServer.collectionGroups(). A found group is returned as it is stored.
     */
    public static OMInstance unmarshalFlat(Element group, boolean checkForGroup) {
        OMInstance existingGroup = checkForGroup ? search(group).getFirstInstance() : null;

        if (existingGroup != null) {
            return existingGroup;
        }

        User user = (User) JdomUser.unmarshal(group);
        return IServerInstanceManager.dressGroup(user);
    }

    /**
     * Each member element goes through JdomFactory, so its element name selects how it is read. A
     * member whose wrapper class is not found is logged and skipped, and the remaining members are
     * still added.
     */
    private static void unmarshalMembers(Element group, Group newGroup) {
        List<Element> members = getMembers(group);
        for (Element user : members) {
            try {
                User u = (User) JdomFactory.unmarshal(user);
                newGroup.addMember(u);
            } catch (ClassNotFoundException e) {
                LOGGER.log(Level.SEVERE, "");
            }
        }
    }

    /**
     * Nested children come first, then the elements that the members attribute refers to. The
     * attribute form needs the element's document to be the sigtec id Document, which turns the
     * attribute into a list of elements.
     */
    private static List<Element> getMembers(Element group) {
        Vector<Element> result = new Vector<Element>();

        Element membersElement = group.getChild("members");
        if (membersElement != null) {
            result.addAll(membersElement.getChildren());
        }

        Attribute membersAttribute = group.getAttribute("members");
        if (membersAttribute != null) {
            List<Element> members = ((Document) group.getDocument()).getElements(membersAttribute);
            result.addAll(members);
        }

        return result;
    }

    /**
     * Candidates matched on user fields by JdomUser.search are narrowed to those in the groups
     * collection. Members are not compared.
     */
    public static OMCollection search(Element group) {
        OMCollection result = JdomUser.search(group);
        return IServer.collectionGroups().inter(result);
    }
}
