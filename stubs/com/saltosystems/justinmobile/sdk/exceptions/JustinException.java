// Stand-in for com.saltosystems.justinmobile.sdk.exceptions.JustinException of the Salto JustIN Mobile SDK
// (proprietary, not served): the numeric error code the ble.session stack reports, with the members it calls.
package com.saltosystems.justinmobile.sdk.exceptions;

/**
 * An error of the JustIN session, identified by its numeric code (e.g. 402 invalid key, 406 disconnected).
 */
public class JustinException extends Exception {

    private final int code;

    public JustinException(int code) {
        super("JustIN error " + code);
        this.code = code;
    }

    /**
     * The numeric error code.
     */
    public int getCode() {
        return code;
    }

    /**
     * The numeric error code; the same value as {@link #getCode()}.
     */
    public int getErrorCode() {
        return code;
    }
}
