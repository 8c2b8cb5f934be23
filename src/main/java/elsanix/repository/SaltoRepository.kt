/*
 * Keeps the app's auth state and stored digital key in a DataStore of AlarmPreferences, and wraps
 * the device API, the saltoIxretecApi service and the claySDK lock library. The authState and
 * digitalKey flows read from the store. The clear, save and update methods write new copies of the
 * preferences through updateData. Device lookups filter on the injected deviceUuid, and device
 * registration and certificate updates send the public key read from claySDK. A 401 from the
 * device list clears the stored auth state, so collectors of authState then receive a fresh
 * AuthState.
 */
package elsanix.repository

import androidx.datastore.core.DataStore
import com.ixretec.ixretec.elsanix.api.CreateDevice
import com.ixretec.ixretec.elsanix.api.Device
import com.ixretec.ixretec.elsanix.api.DeviceService
import com.ixretec.ixretec.elsanix.api.DeviceWithCertificate
import com.ixretec.ixretec.elsanix.api.DeviceWithMobileKey
import com.ixretec.ixretec.elsanix.api.MobileKey
import com.ixretec.ixretec.elsanix.api.SaltoService
import com.ixretec.ixretec.elsanix.api.SaltoUserData
import com.ixretec.ixretec.elsanix.api.UpdateCertificate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.myclay.claysdk.api.error.ClayException
import device.DeviceInfo
import com.myclay.claysdk.api.IClaySDK
import com.myclay.claysdk.api.callbacks.LockDiscoveryCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import app.di2.SaltoModule
import javax.inject.Inject
import javax.inject.Named
import preferences.AlarmPreferences
import retrofit2.HttpException

class SaltoRepository @Inject constructor(
    private val dataStore: DataStore<AlarmPreferences>,
    private val authServiceConfig: AuthorizationServiceConfiguration,
    private val deviceApi: DeviceService,
    private val saltoIxretecApi: SaltoService,
    @Named(SaltoModule.DEVICE_ID) private val deviceUuid: String,
    private val claySDK: IClaySDK,
    private val gson: Gson
) {
    /**
     * Falls back to a new AuthState built from authServiceConfig when none is stored, so
     * collectors never receive null; mapLatest drops work for an older preferences value once a
     * newer one arrives.
     */
    val authState: Flow<AuthState> =
        dataStore.data.onEach { it.toString() }.mapLatest { it.authState ?: AuthState(authServiceConfig) }

    /**
     * Emits null until saveElsaNixDevice stores a key, and again after deleteDevice removes it.
     */
    val digitalKey: Flow<DeviceWithMobileKey?> = dataStore.data.mapLatest {  it.digitalKey }

    suspend fun clearAuthState() {
        dataStore.updateData {  it.copy(authState = null) }
    }

    suspend fun deleteDevice() {
        dataStore.updateData { it.copy(digitalKey = null) }
    }

    suspend fun getDeviceList(): List<Device> {
        return try {
            // Limits the list to devices whose device_uid equals the injected deviceUuid; a
            // deviceUuid of abc gives the filter device_uid eq 'abc'.
            val filter = "device_uid eq '${deviceUuid}'"
            val response = deviceApi.getDeviceList(filter)
            response.list
        } catch (expired: Throwable) {
            // Only an HTTP 401 clears the stored auth state, and the error is still rethrown to
            // the caller in every case.
            if (expired is HttpException) {
                val response = expired.response()
                if (response!!.code() == 401) {
                    clearAuthState()
                }
            }
            throw expired
        }
    }

    suspend fun getMobileKey(deviceId: String): MobileKey {
        return deviceApi.getMobileKey(deviceId)
    }

    @Throws(ClayException::class)
    fun startLockDiscovery(
        device: DeviceWithMobileKey,
        lockDiscoveryCallback: LockDiscoveryCallback
    ) {
        // Discovery is keyed by the stored mobile key string, and results arrive through the
        // callback rather than a return value.
        claySDK.startLockDiscovery(device.mobileKey.mobileKey, lockDiscoveryCallback)
    }

    @Throws(ClayException::class)
    suspend fun registerDevice(): DeviceWithCertificate {
        try {
            val createDevice = CreateDevice(
                DeviceInfo.deviceName(),
                deviceUuid,
                claySDK.getPublicKey()
            )

            return deviceApi.registerDevice(createDevice)
        } catch (e: Throwable) {
            // The failure is reported to Crashlytics and then rethrown unchanged, so callers still
            // see it.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.message
            throw e
        }
    }

    suspend fun registerUserId() {
        try {
            // Sends the id of the user returned by the device API to saltoIxretecApi; a failure in
            // either call is swallowed, so callers cannot tell whether the update happened.
            val user = deviceApi.getUser()
            val data = SaltoUserData(user.id)

            saltoIxretecApi.updateUserData(data)
        } catch (e: Throwable) {
        }
    }

    suspend fun updateUserData() {
        // Sends SaltoUserData with a null id, where registerUserId sends the user's real id.
        val data = SaltoUserData(null)
        saltoIxretecApi.updateUserData(data)
    }

    suspend fun saveElsaNixDevice(device: DeviceWithMobileKey) {
        dataStore.updateData {
            it.copy(
                digitalKey = device
            )
        }
    }

    suspend fun updateAuthState(
        authResponse: AuthorizationResponse?,
        authException: AuthorizationException?
    ) {
        dataStore.updateData {
            val authState = it.authState ?: AuthState(authServiceConfig)
            // Copy the state through JSON before updating it
            val newAuthState = gson.fromJson(gson.toJson(authState), AuthState::class.java)
            // update mutates the object it is called on, so working on the copy leaves the
            // instance inside the current preferences value untouched until updateData stores the
            // returned copy.
            newAuthState.update(authResponse, authException)
            it.copy(authState = newAuthState)
        }
    }

    /**
     * Does the same as the AuthorizationResponse overload, but merges a TokenResponse into the
     * copied state.
     */
    suspend fun updateAuthState(
        authResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        dataStore.updateData {
            val authState = it.authState ?: AuthState(authServiceConfig)
            // Copy the state through JSON before updating it
            val newAuthState = gson.fromJson(gson.toJson(authState), AuthState::class.java)
            newAuthState.update(authResponse, authException)
            it.copy(authState = newAuthState)
        }
    }

    @Throws(ClayException::class)
    suspend fun updateCertificate(deviceId: String): DeviceWithCertificate {
        try {
            // Sends the current public key from claySDK, the same value registerDevice sends when
            // it creates the device.
            val certificate = claySDK.getPublicKey()

            val certificateUpdate = UpdateCertificate(certificate)

            return deviceApi.updateDeviceCertificate(deviceId, certificateUpdate)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.message
            throw e
        }
    }
}
