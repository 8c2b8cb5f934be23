// Stand-in for com.saltosystems.justinmobile.obscured.Iso7816Exception of the Salto JustIN Mobile SDK (proprietary, not
// served): the unchecked exception the ble.session stack throws and catches, with its message constructor.
package com.saltosystems.justinmobile.obscured;

public class Iso7816Exception extends RuntimeException {

    public Iso7816Exception(String message) {
        super(message);
    }
}
