/*
 * Turns a state-machine execution error into one logged message that names the state, the event if
 * there is one, and the context.
 */
package ble.session;

import com.saltosystems.justinmobile.obscured.StateExecutionError;

public class ExecutionErrorLogger implements ErrorHandler<EventContext> {
    private Logger logger = LoggerFactory.getLogger(ExecutionErrorLogger.class);

    @Override
    public void handle(StateExecutionError exception, EventContext context) {
        StringBuilder message = new StringBuilder();
        message.append("Execution Error in StateHolder [").append(exception.getStateName()).append("] ");
        // The event part is left out when the error carries no event name.
        if (exception.getEventName() != null) {
            message.append("on EventHolder [").append(exception.getEventName()).append("] ");
        }
        message.append("with Context [").append(exception.getContext()).append("] ");

        // Wrapping the error as the cause of a new Exception logs both the built message and the
        // original stack trace.
        Exception e = new Exception(message.toString(), exception);
        logger.error("Error", e);
    }
}
