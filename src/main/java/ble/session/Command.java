package ble.session;

/**
 * The context a command-driven session runs its state machine on.
 */
public abstract class Command extends EventContext {
}
