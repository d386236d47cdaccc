/*
 * Exports the database as DML whenever the manager initialises this logic, which happens on every
 * ACA request for its identifier, not only on first load. The export target comes from the
 * component's dml parameter. The action request itself is answered by EmptyLogic's status reply.
 */
package org.fenribex.iserver.activecomponent.logic;

import java.util.logging.Logger;

import org.sigtec.om.util.Database;

/**
 * This class provides a proxy to export the database in the DML format.
 */
public class ExportDML extends EmptyLogic
{

    // -----------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(ExportDML.class.getName());

    private static final String DB_EXPORTED = "The database has been exported to '";

    /**
     * Parameter name read through getParameter. The same value is used for both the export and the
     * log line.
     */
    public static final String PARAMETER_DML = "dml";

    // -----------------------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------------------

    public ExportDML()
    {

    }

    // -----------------------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void init()
    {
        // The workspace is committed before saveDML runs, so the export is taken after the commit.
        Database.getWorkspace().commit();

        Database.saveDML(getParameter(PARAMETER_DML));

        LOGGER.info(DB_EXPORTED+getParameter(PARAMETER_DML)+"'");
    }

}
