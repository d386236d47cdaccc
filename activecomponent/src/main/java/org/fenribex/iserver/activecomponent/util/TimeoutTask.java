package org.fenribex.iserver.activecomponent.util;

import java.util.TimerTask;

import org.fenribex.iserver.activecomponent.ActiveComponentStub;

/**
 * This {@link TimerTask} represents a simple task that executes the {@link ActiveComponentStub#setDone()} method on
 * a given {@link ActiveComponentStub}
 *
 */
public class TimeoutTask extends TimerTask {

    private ActiveComponentStub stub;
    
    public TimeoutTask(ActiveComponentStub stub){
        this.stub = stub;
    }
    
    @Override
    public void run() {
        stub.setDone();
    }

}
