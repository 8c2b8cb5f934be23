package ble.session;

import com.saltosystems.justinmobile.obscured.StateExecutionError;

/**
 * Told when a state machine action fails.
 */
public interface ErrorHandler<C extends EventContext> {

    void handle(StateExecutionError exception, C context);
}
