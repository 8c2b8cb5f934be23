package ble.session;

/**
 * This interface defines the signature to be used for state transition actions, like the ones
 * used in {@link BaseSession}. These state transitions usually involve working with event types
 * of {@link EventContext}.
 */

public interface StateAction<C extends EventContext> extends BaseCallback {

    /**
     * Defines the action to apply on a state transition.
     *
     * @param context Any state context from an event context type.
     * @throws Exception On any state transition action if errors happen.
     */
    void onTransition(C context) throws Exception;
}
