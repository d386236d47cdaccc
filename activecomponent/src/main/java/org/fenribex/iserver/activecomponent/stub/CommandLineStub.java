package org.fenribex.iserver.activecomponent.stub;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An {@link ActiveComponentStub}, which executes the given command on the systems command line (i.e. cmd.exe or bash).
 *
 */
public class CommandLineStub extends SingleEventStub {

    private final static Logger LOGGER = Logger.getLogger(CommandLineStub.class.getName());
    
	public static final String PARAMETER_COMMAND = "command";

	private final static String ADVICE = "Use the CommandLine to execute a command";

	@Override
	public String getUserAdvice() {
		return ADVICE;
	}

	@Override
	public void finish() {
	    try {
            Runtime.getRuntime().exec(getParameter(PARAMETER_COMMAND));
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }	
	}

}
