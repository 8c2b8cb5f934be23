package ble.session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds a StateMachine from a tree of transitions: {@code create(start).transitions(on(e).to(s).then(...), ...)
 * .build(executor)}. The root transitions leave the start state; each child of {@link Transition#then} leaves the
 * state its parent leads to.
 *
 * @param <S> the states
 * @param <B> the base context type the session's actions are written against
 * @param <C> the context the machine runs on
 */
public class StateMachineBuilder<S extends Labeled, B, C extends EventContext> {

    private final S startState;
    private final List<Transition> transitions = new ArrayList<>();

    private StateMachineBuilder(S startState) {
        this.startState = startState;
    }

    public static <S extends Labeled, B, C extends EventContext> StateMachineBuilder<S, B, C> create(S startState) {
        return new StateMachineBuilder<>(startState);
    }

    /**
     * Starts a transition on the event; {@link Target#to} names the state it leads to.
     */
    public static Target on(Event event) {
        return new Target(event);
    }

    /**
     * Adds the transition trees. Takes every transition made on this thread since the last build, so the
     * children of the roots come along.
     */
    public StateMachineBuilder<S, B, C> transitions(Transition... roots) {
        for (Transition root : roots) {
            root.setFrom(startState);
        }
        List<Transition> made = Transition.drainPending();
        if (made != null) {
            transitions.addAll(made);
        }
        return this;
    }

    /**
     * The machine, running its transitions on the executor.
     */
    public <T extends C> StateMachine<T> build(Executor executor) {
        return new StateMachine<>(startState, transitions, executor);
    }

    /**
     * The event of a transition being built.
     */
    public static final class Target {

        private final Event event;

        private Target(Event event) {
            this.event = event;
        }

        /**
         * A transition that leaves its state and enters the given one, running their actions.
         */
        public Transition to(Labeled state) {
            return new Transition(event, state, true);
        }
    }
}
