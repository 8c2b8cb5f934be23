package callbacks;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

/**
 * Receives the outcome of a lock-opening session; implement OpenedCallback and ConnectedCallback as well to hear
 * about the opening and the connection.
 */
public interface LockCallback {

    void onError(JustinException exception);
}
