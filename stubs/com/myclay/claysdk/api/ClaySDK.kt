// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
// Plain stand-in: it keeps a real device key pair and makes the Bluetooth/location checks, but it has no
// Salto lock protocol, so an opening attempt ends in an error saying so.
package com.myclay.claysdk.api

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.myclay.claysdk.api.callbacks.LockDiscoveryCallback
import com.myclay.claysdk.api.error.ClayException
import com.myclay.claysdk.api.errorcodes.SdkError
import java.security.KeyPairGenerator

/**
 * The SDK for [apiKey] on the device [deviceUid]. The device key pair is made on first use and kept
 * in private preferences.
 */
class ClaySDK(context: Context, val apiKey: String, val deviceUid: String) : IClaySDK {

    private val context = context.applicationContext
    private val preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @Synchronized
    override fun getPublicKey(): String {
        preferences.getString(KEY_PUBLIC, null)?.let { return it }
        val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
        preferences.edit()
            .putString(KEY_PUBLIC, publicKey)
            .putString(KEY_PRIVATE, Base64.encodeToString(keyPair.private.encoded, Base64.NO_WRAP))
            .apply()
        return publicKey
    }

    @Throws(ClayException::class)
    override fun startLockDiscovery(mobileKey: String, callback: LockDiscoveryCallback) {
        val bluetooth = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        if (bluetooth == null || !bluetooth.isEnabled) {
            throw ClayException(ClayException.ErrorCodes.BLUETOOTH_DISABLED, "Bluetooth is off")
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            throw ClayException(ClayException.ErrorCodes.LOCATION_PERMISSION_DENIED, "No location permission")
        }
        val location = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (location == null || !LocationManagerCompat.isLocationEnabled(location)) {
            throw ClayException(ClayException.ErrorCodes.LOCATION_DISABLED, "Location is off")
        }
        val decoded = try {
            Base64.decode(mobileKey, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (decoded == null || decoded.isEmpty()) {
            callback.onError(ClayException(SdkError.DECRYPT_FAILED_ERROR.code, "Mobile key cannot be decoded"))
            return
        }
        callback.onError(ClayException(NOT_AVAILABLE, "Opening Salto KS locks is not available in this build"))
    }

    private companion object {
        const val PREFERENCES = "claysdk"
        const val KEY_PUBLIC = "public_key"
        const val KEY_PRIVATE = "private_key"
        const val NOT_AVAILABLE = 0
    }
}
