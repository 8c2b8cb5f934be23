package ble.session;

/**
 * A context that also follows the events it is registered for (StateMachine#onEvent), logging each with the state
 * it arrived in.
 */
public abstract class StateObserver extends EventContext implements StateAction<EventContext> {

    private final Logger logger = LoggerFactory.getLogger(StateObserver.class);

    @Override
    public void onTransition(EventContext context) {
        logger.debug("Event in state " + context.getState());
    }
}
