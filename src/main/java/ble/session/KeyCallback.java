package ble.session;

/**
 * Common type of the listeners that are handed a key.
 */
public interface KeyCallback {
}
