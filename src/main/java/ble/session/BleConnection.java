package ble.session;

import model.Key;

/**
 * A connection to a lock over which a key is presented, once the protocol version is known.
 */
public interface BleConnection {

    /**
     * Starts the exchange with the lock, presenting the key.
     */
    void start(Key key);

    boolean isConnected();

    void disconnect();
}
