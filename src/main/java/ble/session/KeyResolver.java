/*
 * Maps a non-null key identifier string to a Key.
 */
package ble.session;

import android.support.annotation.NonNull;

import model.Key;

public interface KeyResolver {
	
	public Key resolveKey(@NonNull String keyId);

}
