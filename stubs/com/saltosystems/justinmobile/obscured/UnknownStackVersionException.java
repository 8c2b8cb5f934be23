// Stand-in for com.saltosystems.justinmobile.obscured.UnknownStackVersionException of the Salto JustIN Mobile SDK
// (proprietary, not served): a stack failure raised when the lock announces a stack version this stack cannot run.
package com.saltosystems.justinmobile.obscured;

public class UnknownStackVersionException extends RuntimeException {

    public UnknownStackVersionException(String message) {
        super(message);
    }
}
