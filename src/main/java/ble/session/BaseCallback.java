package ble.session;

/**
 * Common type of the callbacks the session stack hands around (state actions, command handlers, result
 * callbacks).
 */
public interface BaseCallback {
}
