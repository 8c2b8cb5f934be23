package model;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import ble.session.TlvContainer;

/**
 * A JustIN key: the tagged entries decoded from the hex key string the key provider hands over.
 */
public class Key extends TlvContainer {

    /**
     * A string that is not valid hex is reported as JustinException 402.
     */
    public Key(String data) throws JustinException {
        super(data);
    }
}
