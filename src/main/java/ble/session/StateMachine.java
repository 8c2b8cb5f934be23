package ble.session;

import com.saltosystems.justinmobile.obscured.InvalidEventException;
import com.saltosystems.justinmobile.obscured.StateExecutionError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A state machine built by StateMachineBuilder from its transitions. It runs on contexts (EventContext): each
 * holds its current state and hands events to the machine, which moves it along the transition for the event,
 * running on its executor, in this order: the leave action of the old state, the action of the event, the new
 * state, the enter action of the new state. A failing action stops the transition and goes to the error handler.
 */
public class StateMachine<C extends EventContext> {

    private final Logger logger = LoggerFactory.getLogger(StateMachine.class);

    private final Labeled startState;
    private final Executor executor;
    private final Map<Labeled, Map<Event, Transition>> transitions = new HashMap<>();
    private final Map<Labeled, StateAction<? super C>> enterActions = new HashMap<>();
    private final Map<Labeled, StateAction<? super C>> leaveActions = new HashMap<>();
    private final Map<Event, StateAction<? super C>> eventActions = new HashMap<>();
    private final ErrorHandler<? super C> errorHandler = new ExecutionErrorLogger();

    StateMachine(Labeled startState, List<Transition> transitions, Executor executor) {
        this.startState = startState;
        this.executor = executor;
        for (Transition transition : transitions) {
            Map<Event, Transition> byEvent = this.transitions.get(transition.getFrom());
            if (byEvent == null) {
                byEvent = new HashMap<>();
                this.transitions.put(transition.getFrom(), byEvent);
            }
            byEvent.put(transition.getEvent(), transition);
        }
    }

    /**
     * Sets the action run when the machine enters the state, replacing an earlier one.
     */
    public StateMachine<C> addState(Labeled state, StateAction<? super C> action) {
        enterActions.put(state, action);
        return this;
    }

    /**
     * Sets the action of a state the machine only passes through: it runs when the machine leaves the state.
     */
    public StateMachine<C> addTransientState(Labeled state, StateAction<? super C> action) {
        leaveActions.put(state, action);
        return this;
    }

    /**
     * Sets the action run when the event moves the machine, before it enters the new state.
     */
    public StateMachine<C> onEvent(Event event, StateAction<? super C> action) {
        eventActions.put(event, action);
        return this;
    }

    /**
     * Runs the machine on the context. A context without a state starts in the start state; with
     * enterInitialState the enter action of its state runs.
     */
    public void start(boolean enterInitialState, final C context) {
        context.attach(this);
        if (context.getState() == null) {
            context.setState(startState);
        }
        if (enterInitialState) {
            final Labeled state = context.getState();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    runAction(enterActions.get(state), state, null, context);
                }
            });
        }
    }

    /**
     * Moves the context along the transition for the event, on the executor.
     *
     * @throws InvalidEventException when the context's state has no transition for the event.
     */
    public void handleEvent(final Event event, final C context) {
        if (transitionFor(context.getState(), event) == null) {
            throw new InvalidEventException("Event " + event + " is not accepted in state " + context.getState());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(event, context);
            }
        });
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    private Transition transitionFor(Labeled state, Event event) {
        Map<Event, Transition> byEvent = transitions.get(state);
        return byEvent != null ? byEvent.get(event) : null;
    }

    /**
     * The state is looked at again: an event queued behind another transition is dropped when that one left a
     * state without a transition for it.
     */
    private void perform(Event event, C context) {
        Labeled from = context.getState();
        Transition transition = transitionFor(from, event);
        if (transition == null) {
            logger.debug("Dropped " + event + ": not accepted in state " + from);
            return;
        }
        if (transition.isExternal() && !runAction(leaveActions.get(from), from, event, context)) {
            return;
        }
        if (!runAction(eventActions.get(event), from, event, context)) {
            return;
        }
        context.setState(transition.getTo());
        if (transition.isExternal()) {
            runAction(enterActions.get(transition.getTo()), transition.getTo(), event, context);
        }
    }

    /**
     * @return false when the action failed.
     */
    private boolean runAction(StateAction<? super C> action, Labeled state, Event event, C context) {
        if (action == null) {
            return true;
        }
        try {
            action.onTransition(context);
            return true;
        } catch (Exception e) {
            errorHandler.handle(new StateExecutionError(state != null ? state.name() : null,
                    event != null ? event.toString() : null, e, context), context);
            return false;
        }
    }
}
