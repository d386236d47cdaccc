package org.fenribex.iserver.activecomponent;

import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenribex.iserver.activecomponent.util.TimeoutTask;

/**
 * {@link ActiveComponentStub} provides basic functionality for {@link ActiveComponentStub}.
 *
 *
 */
public abstract class ActiveComponentStub extends ActiveComponent {

    private final static Logger LOGGER = Logger.getLogger(ActiveComponentStub.class.getName());
    private final static String COMPONENT_DONE_1 = "ActiveComponentStub '";
    private final static String COMPONENT_DONE_2 = "' is done!";    
    
    private boolean isDone = false;
    
    private Timer timeoutTimer = new Timer();
    
    private TimeoutTask timeoutTask;
    
    private ActiveComponentConfiguration config;
    private ActiveComponentEvent initEvent;
    
    private long initTime;
    private long finishTime;
    
    /**
     * This method process the given {@link ActiveComponentEvent}. It is up to the implementer of an {@link ActiveComponentStub} to decide whether to
     * handle each incoming event separately or to wait until the last event is processed before actually executing the action.
     * 
     */
    public abstract void processEvent(ActiveComponentEvent event);
    
    /**
     * Controls whether the given event is accepted or not.<br>
     * It returns <code>true</code> if the given {@link ActiveComponentEvent} is accepted, <code>false</code> if it is not. By default, this method
     * returns <code>true</code> which means that all events are accepted. Subclasses having special requirements concerning the acceptance of incoming 
     * {@link ActiveComponentEvent}s, can override this method.
     * 
     * @param event
     * @return
     */
    public boolean acceptEvent(ActiveComponentEvent event){
        return true;
    }
    
    /**
     * Returns the user advice. The user advice holds all necessary information about an {@link ActiveComponentStub}. Like this, the user is 
     * aware of what is assigned to an {@link ActiveComponentEvent}. 
     */
    public abstract String getUserAdvice();

    /**
     * Performs the stub's specific action. Called by {@link #setDone()}.
     * 
     */
    public abstract void finish();
    
    public void scheduleTimeout(){
        timeoutTask = new TimeoutTask(this);
        timeoutTimer.schedule(timeoutTask, getTimeout());
    }
    
    public void rescheduleTimeout(){
        timeoutTimer.cancel();
        timeoutTimer = new Timer();
        scheduleTimeout();
    }
    
    private boolean firstEvent;
    
    protected void mindFirstEvent(){
        this.firstEvent = true;
    }
    
    protected boolean isFirstEvent(){
        boolean firstEvent = this.firstEvent;
        this.firstEvent = false;
        return firstEvent;
    }

    public boolean isDone(){
        return isDone;
    }
    
    public void setDone(){
        finishTime = System.currentTimeMillis();
        timeoutTimer.cancel();
        finish();
        isDone = true;
        LOGGER.log(Level.INFO, COMPONENT_DONE_1+getName()+COMPONENT_DONE_2);
    }
    
    public void init(ActiveComponentConfiguration config, ActiveComponentEvent event){
        initTime = System.currentTimeMillis();
        this.config = config;
        this.initEvent = event;
    }
    
    public ActiveComponentConfiguration getConfiguration(){
        return config;
    }
    
    public ActiveComponentEvent getInitEvent(){
        return initEvent;
    }
    
    public long getInitTime(){
        return initTime;
    }

    public long getFinishTime(){
        return finishTime;
    }
    
}
