package org.fenribex.iserver.activecomponent.stub;

import org.sigtec.net.Browser;

/**
 * An {@link ActiveComponentStub}, which opens the contents of the uri with the systems default browser.
 *
 */
public class BrowserStub extends SingleEventStub {

	public static final String PARAMETER_URI = "uri";

	private final static String ADVICE = "Use the Browser for to open a web resource";

	@Override
	public String getUserAdvice() {
		return ADVICE;
	}

	@Override
	public void finish() {
		Browser.openURL(getParameter(PARAMETER_URI));	
	}

}
