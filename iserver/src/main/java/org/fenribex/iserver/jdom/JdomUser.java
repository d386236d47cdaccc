/*
 * Writes a user as an element with name and description children, and builds users back from such
 * elements. Unmarshalling creates the user, then collects preference parameters from a nested
 * preferences element and from a preferences attribute that refers to elements elsewhere in the
 * document, and attaches each one. The two-argument form can first look for a user with the same
 * name and description.
 */
package org.fenribex.iserver.jdom;

import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.jdom.id.Document;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Parameter;
import org.fenribex.iserver.core.User;

public class JdomUser extends Element {

  public JdomUser(OMInstance user) {
    this((User) user, XMLSchema.USER);
  }

  protected JdomUser(User user, String tag) {
    super(tag);

    addContent(new JdomStringElement(XMLSchema.USER_ELEMENT_NAME,
        user.getName()));
    addContent(new JdomStringElement(XMLSchema.USER_ELEMENT_DESCRIPTION,
        user.getDescription()));
  }

  public static OMInstance unmarshal(Element user)
  {
    User newUser = IServerInstanceManager.createUser(getName(user), getDescription(user));
    unmarshalPreferences(user, newUser);
    
    return newUser;
  }

  /**
   * With checkForUser, an existing match is returned; JdomFactory calls this form.
   */
  public static OMInstance unmarshal(Element user, boolean checkForUser) {
    // The search runs only when checkForUser is set, and a non-null first match is returned
    // without creating anything.
    OMInstance existingUser = checkForUser ? search(user).getFirstInstance() : null;
    return existingUser != null ? existingUser : unmarshal(user);
  }

  private static void unmarshalPreferences(Element user, User newUser) {
    // Each preference is added to the global preferences collection and then attached to this
    // user.
    for (Element parameter : getPreferences(user)) {
      Parameter preference = (Parameter) JdomParameter.unmarshal(parameter, false);
      IServer.collectionPreferences().add(preference);
      newUser.addPreference(preference);
    }
  }

  private static List<Element> getPreferences(Element user) {
    Vector<Element> result = new Vector<Element>();

    Element preferencesElement = user.getChild(XMLSchema.USER_ELEMENT_PREFERENCES);
    // Inline parameters come first, then referenced ones. With neither form present the list is
    // empty and the user gets no preferences.
    if (preferencesElement != null) {
      result.addAll(preferencesElement.getChildren(XMLSchema.PARAMETER));
    }

    Attribute preferencesAttribute = user.getAttribute(XMLSchema.USER_ATTRIBUTE_PREFERENCES);
    if (preferencesAttribute != null) {
      List<Element> preferences = ((Document) user.getDocument())
          .getElements(preferencesAttribute);
      result.addAll(preferences);
    }

    return result;
  }

  /**
   * getChild returns null when the child is absent, so a user element without a name or
   * description fails here with a NullPointerException.
   */
  private static String getName(Element user) {
    return user.getChild(XMLSchema.USER_ELEMENT_NAME).getText();
  }

  private static String getDescription(Element user) {
    return user.getChild(XMLSchema.USER_ELEMENT_DESCRIPTION).getText();
  }

  public static OMCollection search(Element user) {

    String name = getName(user);
    String description = getDescription(user);

    // Name and description must both match exactly, so a user with the same name but another
    // description is no match.
    OMCollection result = IServer.collectionUsers().select("name", "=", name);
    result = result.select("description", "=", description);
    
    return result;
  }
}
