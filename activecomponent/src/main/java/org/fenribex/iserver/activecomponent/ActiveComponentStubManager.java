/*
 * Turns a string identifier into a new stub instance: ActiveComponentResolver maps the identifier
 * to a class name, which is loaded by reflection and created through its no-argument constructor.
 * Every failure is logged and ends in null, so callers must check the result.
 */
package org.fenribex.iserver.activecomponent;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Needed for the unchecked cast of the loaded Class to Class<ActiveComponentStub>.
 */
@SuppressWarnings("unchecked")
public class ActiveComponentStubManager {

    private final static Logger LOGGER = Logger.getLogger(ActiveComponentStubManager.class.getName());
    private final static String BUILD_FAILED = "Build of ActiveComponentStub failed!";
    private final static String GET_AC = "Get ActiveComponentStub for identifier '";
    private final static String RESOLVED_CLASS = "Resolved stub classname: '";
    
    /**
     * Returns the corresponding stub for the given <code>identifier</code>.
     *  
     * @param identifier
     * @return
     */
    public static ActiveComponentStub getStub(String identifier){
        
        String stubClassname = ActiveComponentResolver.getInstance().getStub(identifier);
        LOGGER.log(Level.INFO, GET_AC + identifier + "'");
        LOGGER.log(Level.INFO, RESOLVED_CLASS + stubClassname + "'");
        
        // A null class name means the identifier has no mapping, so reflection is skipped.
        if (stubClassname != null){
            try {
                Class<ActiveComponentStub> stubClass = (Class<ActiveComponentStub>)Class.forName(stubClassname);
                return stubClass.newInstance();
            } catch (ClassNotFoundException ex) {
                LOGGER.log(Level.SEVERE, ex.toString());
            } catch (InstantiationException ex) {
                LOGGER.log(Level.SEVERE, ex.toString());
            } catch (IllegalAccessException ex) {
                LOGGER.log(Level.SEVERE, ex.toString());
            }                
        }
        // Reached both for an unmapped identifier and after any caught exception, so one log line
        // marks every failed build.
        LOGGER.log(Level.SEVERE, BUILD_FAILED); 
        return null;
    }
}
