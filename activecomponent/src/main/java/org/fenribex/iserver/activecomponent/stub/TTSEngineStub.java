package org.fenribex.iserver.activecomponent.stub;

import org.sigtec.voice.TTSEngine;

/**
 * This {@link ActiveComponentStub} reads out the text specified in the <code>text</code> parameter using the {@link TTSEngine}.
 *
 */
public class TTSEngineStub extends SingleEventStub {
    
    public static final String PARAMETER_TEXT = "text";
    
    private final static String ADVICE = "Use the TTSEngine to read out a text";

    @Override
    public String getUserAdvice() {
        return ADVICE;
    }

    @Override
    public void finish() {
        TTSEngine.getInstance().setContent(getParameter(PARAMETER_TEXT), true);
    }

}
