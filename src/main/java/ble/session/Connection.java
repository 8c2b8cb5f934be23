package ble.session;

/**
 * A lock connection that runs the JustIN stack (BleStack) over its link.
 */
public interface Connection extends BleConnection {
}
