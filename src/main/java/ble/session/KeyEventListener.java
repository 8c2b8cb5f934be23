/*
 * Extends KeyCallback with a handler that takes a non-null Key and a non-null apricot string.
 */
package ble.session;

import android.support.annotation.NonNull;

import model.Key;

public interface KeyEventListener extends KeyCallback {

	public void handleKey(@NonNull Key key, @NonNull String apricot);

}
