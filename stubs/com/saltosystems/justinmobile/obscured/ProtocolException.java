// Stand-in for com.saltosystems.justinmobile.obscured.ProtocolException of the Salto JustIN Mobile SDK (proprietary, not
// served): the unchecked exception the ble.session stack throws and catches, with its message constructor.
package com.saltosystems.justinmobile.obscured;

public class ProtocolException extends RuntimeException {

    public ProtocolException(String message) {
        super(message);
    }
}
