// Stand-in for com.saltosystems.justinmobile.obscured.StackException of the Salto JustIN Mobile SDK (proprietary, not
// served): the unchecked exception the ble.session stack throws and catches, with its message constructor.
package com.saltosystems.justinmobile.obscured;

public class StackException extends RuntimeException {

    public StackException(String message) {
        super(message);
    }
}
