/*
 * Describes one state-machine edge: an event that leads from a source state to a target state.
 * Each new Transition registers itself in a per-thread pending list, which drainPending() returns
 * and clears so a builder can collect every edge it created. then() makes the current target the
 * source of its child transitions, which lets edges be nested as a tree. Equality depends only on
 * event and source.
 */
package ble.session;

import java.util.ArrayList;
import java.util.List;

public final class Transition {

    /**
     * Per-thread list of transitions created since the last drain, so builders on different
     * threads do not mix their edges.
     */
    private static ThreadLocal<List<Transition>> pendingTransitions = new ThreadLocal<>();

    private Event event;
    private Labeled from;
    private Labeled to;

    private boolean external;

    /**
     * The source state is not set here; then() on a parent sets it later.
     */
    protected Transition(Event event, Labeled to, boolean external) {
        this.event = event;
        this.to = to;
        this.external = external;

        Transition.register(this);
    }

    /**
     * Returns the list and clears the slot; if no transition was created on this thread since the
     * last drain, it returns null.
     */
    protected static List<Transition> drainPending() {
        List<Transition> retVal = pendingTransitions.get();
        pendingTransitions.remove();
        return retVal;
    }

    private static void register(Transition transition) {
        List<Transition> transitions = pendingTransitions.get();

        if (transitions == null) {
            transitions = new ArrayList<>();
            pendingTransitions.set(transitions);
        }

        transitions.add(transition);
    }

    protected Event getEvent() {
        return event;
    }

    protected Labeled getFrom() {
        return from;
    }

    /**
     * Sets each child's source to this transition's target and returns this, so calls can be
     * chained.
     */
    public Transition then(Transition... children) {
        for (Transition transition : children) {
            transition.setFrom(to);
        }

        return this;
    }

    protected void setFrom(Labeled from) {
        this.from = from;
    }

    /**
     * Compares only event and source, so two edges for the same event from the same state are
     * equal whatever their targets.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || Transition.class != o.getClass()) return false;

        Transition that = (Transition) o;

        if (!event.equals(that.event)) return false;
        if (!from.equals(that.from)) return false;

        return true;
    }

    protected boolean isExternal() {
        return external;
    }

    protected Labeled getTo() {
        return to;
    }

    /**
     * Uses the same two fields as equals.
     */
    @Override
    public int hashCode() {
        return event.hashCode() * 31 + from.hashCode();
    }

    @Override
    public String toString() {
        return "Transition{" +
                "event=" + event +
                ", stateFrom=" + from +
                ", stateTo=" + to +
                '}';
    }
}
