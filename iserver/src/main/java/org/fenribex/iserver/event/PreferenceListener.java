package org.fenribex.iserver.event;

/**
 * Receives a preference's own lifecycle as ParameterEvent. Adding or removing a preference on a
 * user goes to UserListener as ParameterAddRemoveEvent.
 */
public interface PreferenceListener {

    /**
     * This method is called when a preference has been created (added) to the
     * iServer.
     * 
     * @param e - The created parameter.
     */
    void preferenceCreated(ParameterEvent e);
    
    /**
     * This method is called when a preference has been initialised.
     * 
     * @param e - The initialised parameter.
     */
    void preferenceInitialised(ParameterEvent e);

    /**
     * This method is called when a preference has been updated.
     * 
     * @param e - The updated parameter.
     */
    void preferenceUpdated(ParameterEvent e);

    /**
     * This method is called when a preference has been deleted.
     * 
     * @param e - The deleted parameter.
     */
    void preferenceDeleted(ParameterEvent e);
}
