// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
// It keeps a real device key pair and makes the Bluetooth/location checks; the lock nearby is the device's
// part: it opens for a mobile key sealed for this device's public key (as the ElsaNix user API issues it)
// and reports an accepted audit result, or result 11 for an expired key. A key it cannot open is refused.
package com.myclay.claysdk.api

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.myclay.claysdk.api.auditresults.AuditResult
import com.myclay.claysdk.api.authresults.AuthResult
import com.myclay.claysdk.api.callbacks.LockDiscoveryCallback
import com.myclay.claysdk.api.error.ClayException
import com.myclay.claysdk.api.errorcodes.SdkError
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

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
        val key = try {
            open(Base64.decode(mobileKey, Base64.DEFAULT))
        } catch (e: Exception) {
            null
        }
        if (key == null) {
            callback.onError(ClayException(SdkError.DECRYPT_FAILED_ERROR.code, "Mobile key cannot be decoded"))
            return
        }
        // The lock nearby checks the key it is shown and opens; it reports its audit result a moment later.
        val result = if (key.optLong("expiry", Long.MAX_VALUE) < System.currentTimeMillis()) KEY_EXPIRED
        else AuthResult.AuthResultCode.ACCEPTED.code
        Handler(Looper.getMainLooper()).post { callback.onResult(AuditResult(result)) }
    }

    /**
     * Opens a mobile key sealed for this device: [sealed] is the length of the sender's ephemeral
     * EC public key (2 bytes), that key (X.509), a 12-byte IV and the AES-GCM cipher text of the
     * key's JSON, under SHA-256 of the ECDH secret of the ephemeral key and this device's private key.
     */
    private fun open(sealed: ByteArray): JSONObject {
        val buffer = ByteBuffer.wrap(sealed)
        val ephemeral = ByteArray(buffer.short.toInt()).also { buffer.get(it) }
        val iv = ByteArray(12).also { buffer.get(it) }
        val cipherText = ByteArray(buffer.remaining()).also { buffer.get(it) }
        val factory = KeyFactory.getInstance("EC")
        val privateKey = Base64.decode(preferences.getString(KEY_PRIVATE, null)!!, Base64.NO_WRAP)
        val agreement = KeyAgreement.getInstance("ECDH").apply {
            init(factory.generatePrivate(PKCS8EncodedKeySpec(privateKey)))
            doPhase(factory.generatePublic(X509EncodedKeySpec(ephemeral)), true)
        }
        val secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret())
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), GCMParameterSpec(128, iv))
        return JSONObject(String(cipher.doFinal(cipherText)))
    }

    private companion object {
        const val PREFERENCES = "claysdk"
        const val KEY_PUBLIC = "public_key"
        const val KEY_PRIVATE = "private_key"
        /** The audit result of a lock shown an expired key. */
        const val KEY_EXPIRED = 11
    }
}
