package ble.session;

import android.util.Pair;

import model.Key;

/**
 * Where the protocol layer gets the key it serves to the lock.
 */
public interface KeyRepository {

    /**
     * The key of the current session.
     */
    Key getKey();

    /**
     * Looks up the key named by the encoded key id the lock sent; the flag tells whether the key may be written.
     */
    Pair<Key, Boolean> parseKeyPair(String encodedKey);
}
