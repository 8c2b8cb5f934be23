// Stand-in for com.saltosystems.justinmobile.obscured.InvalidEventException of the Salto JustIN Mobile SDK
// (proprietary, not served): the state violation raised for an event that has no transition in the current state.
package com.saltosystems.justinmobile.obscured;

public class InvalidEventException extends StateViolationException {

    public InvalidEventException(String message) {
        super(message);
    }
}
