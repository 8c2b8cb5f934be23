// Stand-in for com.saltosystems.justinmobile.obscured.StateViolationException of the Salto JustIN Mobile SDK
// (proprietary, not served): thrown when an event is handed to a state machine in a state that does not accept it.
package com.saltosystems.justinmobile.obscured;

public class StateViolationException extends RuntimeException {

    public StateViolationException(String message) {
        super(message);
    }
}
