package ble.session;

/**
 * Marks a connection whose key is not known up front: the protocol layer then looks the key up when the lock
 * sends OPEN, instead of loading it when the layer is built.
 */
public interface ConnectionType {
}
