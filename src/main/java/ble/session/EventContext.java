package ble.session;

import com.saltosystems.justinmobile.obscured.StateViolationException;

/**
 * The state a StateMachine runs on: it holds the current state and hands events to the machine it was started
 * with ({@link StateMachine#start(boolean, EventContext)}).
 */
public abstract class EventContext {

    private final Logger logger = LoggerFactory.getLogger(EventContext.class);

    private volatile Labeled state;
    private StateMachine<EventContext> machine;

    public Labeled getState() {
        return state;
    }

    public void setState(Labeled state) {
        this.state = state;
    }

    @SuppressWarnings("unchecked")
    void attach(StateMachine<? extends EventContext> machine) {
        this.machine = (StateMachine<EventContext>) machine;
    }

    /**
     * Hands the event to the machine. An event the current state does not accept is logged and dropped.
     */
    public void trigger(Event event) {
        try {
            fire(event);
        } catch (StateViolationException e) {
            logger.debug("Ignored " + event + ": " + e.getMessage());
        }
    }

    /**
     * Like {@link #trigger(Event)}, but the event is checked against the state only once the transition that is
     * running now has finished, so an action can name the event that follows its own state.
     */
    public void triggerNext(final Event event) {
        machine().execute(new Runnable() {
            @Override
            public void run() {
                trigger(event);
            }
        });
    }

    /**
     * Hands the event to the machine.
     *
     * @throws StateViolationException when the current state has no transition for the event.
     */
    public void fire(Event event) {
        machine().handleEvent(event, this);
    }

    private StateMachine<EventContext> machine() {
        if (machine == null) {
            throw new IllegalStateException("No state machine was started on " + this);
        }
        return machine;
    }
}
