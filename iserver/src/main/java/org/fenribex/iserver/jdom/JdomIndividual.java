/*
 * Converts individual users to and from JDOM. On top of the JdomUser fields, the element carries
 * login and password children. When asked, unmarshalling reuses a stored individual that matches
 * on the user fields, login and password. Otherwise it dresses a new user as an individual and
 * adds it to IServer.collectionIndividuals().
 */
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.IServerInstanceManager;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.User;

@SuppressWarnings("serial")
public class JdomIndividual extends JdomUser {

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- CONSTRUCTOR -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public JdomIndividual(OMInstance individual) {
        this((Individual) individual, "individual");
    }

    protected JdomIndividual(Individual individual, String tag) {
        super(individual, tag);
        // Readers look these children up by name, so their order only affects the written text.
        addContent(new JdomStringElement("login", individual.getLogin()));
        addContent(new JdomStringElement("password", individual.getPassword()));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- STATIC FACTORY METHODS --------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static OMInstance unmarshal(Element individual) {
        return unmarshal(individual, false);
    }

    /**
     * A found individual is returned unchanged and is not added to the collection again.
     */
    public static OMInstance unmarshal(Element individual, boolean checkForIndividual) {
        OMCollection individuals = checkForIndividual ? search(individual) : null;
        if (individuals == null || individuals.isEmpty()) {
            User user = (User) JdomUser.unmarshal(individual);
            Individual newIndividual = IServerInstanceManager.dressIndividual(user, getLogin(individual),
                    getPassword(individual));

            IServer.collectionIndividuals().add(newIndividual);
            return newIndividual;
        } else {
            return individuals.getFirstInstance();
        }
    }

    private static String getLogin(Element individual) {
        // A login child is required: JDOM's getChild returns null when there is none, and getText
        // then throws NullPointerException.
        return individual.getChild("login").getText();
    }

    private static String getPassword(Element individual) {
        return individual.getChild("password").getText();
    }

    /**
     * Example: an element with login x and password y matches only stored individuals that pass
     * JdomUser.search, are in the individuals collection, and have exactly login x and password y.
     */
    public static OMCollection search(Element individual) {
        OMCollection result = JdomUser.search(individual);
        result = IServer.collectionIndividuals().inter(result);

        String login = getLogin(individual);
        String password = getPassword(individual);
        return result.select("login", "=", login).select("password", "=", password);
    }
}
