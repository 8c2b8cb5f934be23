// Stand-in for com.saltosystems.justinmobile.obscured.StateExecutionError of the Salto JustIN Mobile SDK
// (proprietary, not served): wraps a failure of a state machine action with the state, event and context it ran in.
package com.saltosystems.justinmobile.obscured;

public class StateExecutionError extends Exception {

    private final String stateName;
    private final String eventName;
    private final Object context;

    public StateExecutionError(String stateName, String eventName, Throwable cause, Object context) {
        super(cause);
        this.stateName = stateName;
        this.eventName = eventName;
        this.context = context;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Null when the failure did not happen while handling an event.
     */
    public String getEventName() {
        return eventName;
    }

    public Object getContext() {
        return context;
    }
}
