/*
 * Keeps one lazily created manager that maps each active component identifier to a single
 * ActiveComponentLogic instance, which is created by reflection the first time that identifier is
 * requested. getActiveComponent(resource) is the main path. It looks up or loads the logic,
 * re-runs both init methods with the current resource, bumps the request counter, updates the
 * most-recent tracking and prints a summary to standard output. The resource-taking lookup, the
 * identifier lookup, the most-recent getter and the summary all synchronize on the one instance,
 * so the table, lastIdentifier and mostRecentComponent change together.
 */
package org.fenribex.iserver.activecomponent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActiveComponentLogicManager
{

    // -----------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(ActiveComponentLogicManager.class.getName());

    private static final String NO_RESOURCE = "No resource to resolve ActiveComponent!";

    /**
     * Combined with ADDED_COMPONENT_2 around the identifier, giving one log line per newly cached
     * logic.
     */
    private static final String ADDED_COMPONENT_1 = "Added ActiveComponentLogic '";

    private static final String ADDED_COMPONENT_2 = "' to the ActiveComponentManager";

    private static final String LOAD_FAILED = "Loading of ActiveComponentLogic failed!";

    private static final String STARS = "**************************************";

    private static final String LOADED_COMPONENTS = "Loaded ActiveComponentLogic instances: ";

    private static final String NO_COMPONENTS_LOADED = "No ActiveComponentLogic instances loaded!";

    private static final String REQUEST_HANDLED = ", requests handled: ";

    private static final String LOAD_AC_LOGIC = "Loading ActiveComponentLogic for identifier '";

    private static final String LOAD_CLASS = "Loading class '";

    // -----------------------------------------------------------------------------------
    // Instance variables
    // -----------------------------------------------------------------------------------

    private static ActiveComponentLogicManager activeComponentManager = null;

    /**
     * Maps each identifier to its logic instance. Entries are only ever added in this class, never
     * removed, so a logic object and its request counter last as long as the manager.
     */
    private Hashtable<String, ActiveComponentLogic> activeComponents = new Hashtable<String, ActiveComponentLogic>();

    /**
     * Identifier from the previous call of getActiveComponent(resource), compared with the current
     * identifier to decide whether mostRecentComponent moves.
     */
    private String lastIdentifier;

    /**
     * This is not always the logic just returned. After requests for A, then B, then B again, it
     * holds A's logic. It is set to the first logic served and afterwards changes only when the
     * identifier switches, and then it takes the logic of the previous identifier.
     */
    private ActiveComponentLogic mostRecentComponent;

    // -----------------------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------------------

    public static synchronized ActiveComponentLogicManager getInstance()
    {
        // The instance is created under the class lock of this static synchronized method, so
        // concurrent first calls still yield one instance.
        if (activeComponentManager == null)
        {
            activeComponentManager = new ActiveComponentLogicManager();
        }
        return activeComponentManager;
    }

    // -----------------------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------------------

    public int numberOfLoadedComponents()
    {
        return activeComponents.size();
    }

    public synchronized ActiveComponentLogic getMostRecentComponent()
    {
        return mostRecentComponent;
    }

    /**
     * Plain lookup with no loading, init or counting. Returns null for an identifier not yet
     * loaded through the resource overload.
     */
    public synchronized ActiveComponentLogic getActiveComponent(String identifier)
    {
        return activeComponents.get(identifier);
    }

    public synchronized ActiveComponentLogic getActiveComponent(org.fenribex.iserver.core.resource.ActiveComponent activeComponent)
    {
        if (activeComponent != null)
        {
            String identifier = activeComponent.getIdentifier();
            // Seeds lastIdentifier on the first call, so the later equals check always has a
            // non-null receiver.
            if (lastIdentifier == null)
            {
                lastIdentifier = identifier;
            }

            ActiveComponentLogic activeComponentLogic = getActiveComponent(identifier);

            if (activeComponentLogic == null)
            {
                // On a cache miss the logic is built once. A null result, from a missing class
                // name or a reflection failure, returns null before any counter or most-recent
                // state is touched.
                activeComponentLogic = loadActiveComponent(activeComponent);

                // Active component loaded successfully then save the new
                // ActiveComponentLogic in the Hashtable.
                if (activeComponentLogic != null)
                {
                    activeComponents.put(identifier, activeComponentLogic);
                    LOGGER.log(Level.INFO, ADDED_COMPONENT_1 + identifier + ADDED_COMPONENT_2);
                }
                else
                {
                    return null;
                }
            }

            // Update the ActiveComponentLogic.
            activeComponentLogic.init(activeComponent);
            // init(resource) and then init() run on every request, not only after loading, so
            // subclasses act on the current resource's parameters each time. A freshly loaded
            // logic therefore receives init(resource) twice.
            activeComponentLogic.init();
            // Counts once per successful resolution. The counter starts at zero because
            // loadActiveComponent resets it.
            activeComponentLogic.increaseRequestCounter();

            // Set the most recent component.
            if (mostRecentComponent == null)
            {
                mostRecentComponent = activeComponentLogic;
            }
            else if (!lastIdentifier.equals(identifier))
            {
                mostRecentComponent = activeComponents.get(lastIdentifier);
            }

            lastIdentifier = identifier;

            // Prints the whole table after every successful call.
            showLoadedComponents();

            return activeComponentLogic;
        }
        // A null resource is only logged and answered with null.
        LOGGER.log(Level.WARNING, NO_RESOURCE);
        return null;
    }

    private ActiveComponentLogic loadActiveComponent(org.fenribex.iserver.core.resource.ActiveComponent resource)
    {
        String identifier = resource.getIdentifier();
        // The resolver maps the identifier to a class name. A null class name is handled by the
        // else branch below.
        String classname = ActiveComponentResolver.getInstance().getLogic(identifier);

        LOGGER.log(Level.INFO, LOAD_AC_LOGIC + identifier + "'");
        // Logged before the null check, so a missing mapping logs Loading class 'null'.
        LOGGER.log(Level.INFO, LOAD_CLASS + classname + "'");

        if (classname != null)
        {
            try
            {
                Class logicClass = Class.forName(classname);
                // newInstance needs an accessible no-argument constructor. A class that is not an
                // ActiveComponentLogic fails the cast with a ClassCastException, which none of the
                // catch blocks below handle.
                ActiveComponentLogic activeComponentLogic = (ActiveComponentLogic) logicClass.newInstance();
                activeComponentLogic.resetRequestCounter();
                activeComponentLogic.init(resource);
                return activeComponentLogic;
            }
            catch (ClassNotFoundException e)
            {
               // Each reflection failure is logged at SEVERE and falls through to the null return.
               LOGGER.log(Level.SEVERE, e.toString());
            }
            catch (InstantiationException e)
            {
               LOGGER.log(Level.SEVERE, e.toString());
            }
            catch (IllegalAccessException e)
            {
               LOGGER.log(Level.SEVERE, e.toString());
            }
        }
        else
        {
            LOGGER.log(Level.SEVERE, LOAD_FAILED);
        }
        return null;
    }

    public synchronized void showLoadedComponents()
    {
        System.out.println(STARS);

        if (numberOfLoadedComponents() > 0)
        {
            System.out.println(LOADED_COMPONENTS);
            // Hashtable iteration order is unspecified, so the lines can appear in any order.
            Iterator<ActiveComponentLogic> iterator = activeComponents.values().iterator();
            while (iterator.hasNext())
            {
                ActiveComponentLogic activeComponentLogic = iterator.next();
                System.out.println(activeComponentLogic.getIdentifier() + REQUEST_HANDLED
                        + activeComponentLogic.getRequestCounter());
            }
        }
        else
        {
            System.out.println(NO_COMPONENTS_LOADED);
        }
        System.out.println(STARS);
    }

}
