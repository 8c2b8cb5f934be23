package ble.session;

/**
 * An event that moves a StateMachine from one state to another along a Transition; implemented by enumerations.
 */
public interface Event {
}
