/*
 * Tests BleLockConnector under Robolectric through the error codes of JustinException. With no
 * Bluetooth permissions, the constructor throws. Otherwise startConnection binds to an in-process
 * JustinBleService and reports failures through its error callback once the main looper has run.
 * The connection tests grant only BLUETOOTH and BLUETOOTH_ADMIN.
 */
package ble.session

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.saltosystems.justinmobile.sdk.ble.JustinBleService
import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import config.LockConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleLockConnectorTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutBluetoothPermissionTheConnectorRefusesToStart() {
        // No permission is granted in this test, so the constructor itself must throw, with code
        // 404.
        assertEquals(404, assertThrows(JustinException::class.java) { BleLockConnector(app) }.errorCode)
    }

    @Test
    fun anOpeningWithoutLocationPermissionEndsWithThatError() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        val service = Robolectric.setupService(JustinBleService::class.java)
        // Registering the service's binder under its component name lets the connector's
        // bindService connect to this in-process instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, JustinBleService::class.java), service.onBind(null))
        var error: JustinException? = null

        BleLockConnector(app).startConnection({ null }, { error = it }, LockConfig.LockConfigBuilder().build())
        // The error is only set after the queued main-looper work runs, so the looper is idled
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(504, error?.errorCode)
    }

    @Test
    fun aSecondOpeningMeanwhileIsToldTheLockIsBusy() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        val service = Robolectric.setupService(JustinBleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, JustinBleService::class.java), service.onBind(null))
        var first: JustinException? = null
        var second: JustinException? = null

        BleLockConnector(app).startConnection({ null }, { first = it }, LockConfig.LockConfigBuilder().build())
        // The second connector starts before the looper is idled, while the first attempt is still
        // pending. It gets 401, and the first attempt still ends with 504.
        BleLockConnector(app).startConnection({ null }, { second = it }, LockConfig.LockConfigBuilder().build())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(504, first?.errorCode)
        assertEquals(401, second?.errorCode)
    }
}
