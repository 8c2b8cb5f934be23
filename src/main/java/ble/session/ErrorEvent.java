/*
 * Abstract Command subtype carrying an SDK exception in a public, mutable field.
 */
package ble.session;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

public abstract class ErrorEvent extends Command {
    public JustinException error;
}
