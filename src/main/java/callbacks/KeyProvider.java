package callbacks;

import model.Key;

/**
 * Supplies the key to present to the lock once one has been found.
 */
public interface KeyProvider {

    Key provideKey();
}
