package org.fenribex.iserver.activecomponent.stub;

import java.util.logging.Logger;

/**
 * An {@link ActiveComponentStub} that logs that the database was exported to the specified DML file.
 *
 *
 */
public class ExportDMLStub extends SingleEventStub {

	private final static Logger LOGGER = Logger.getLogger(ExportDMLStub.class.getName());

	private final static String ADVICE = "Exports the database to the specified DML file.";
	
	private final static String DB_STORED = "The database was been exported to the specified DML file.";

	@Override
	public String getUserAdvice() {
		return ADVICE;
	}

	@Override
	public void finish() {
		LOGGER.info(DB_STORED);
	}
}
