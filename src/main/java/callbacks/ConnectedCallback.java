package callbacks;

/**
 * A LockCallback that is told when a lock has been found and the connection starts.
 */
public interface ConnectedCallback extends LockCallback {

    void onConnected();
}
