package com.ixretec.ixretec.elsanix

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.awaitTheAppsLateWork
import com.ixretec.ixretec.activity.clickDrawerItem
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.signIn
import elsanixstandin.ElsaNixStandIn
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.ConscryptMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * Door access (ElsaNix / Salto) from the drawer's pinned "Deuren openen" service: signing in to
 * ElsaNix and registering this phone, the introduction and the permissions, opening
 * a door, re-activating an expired key and signing out, against the API and
 * ElsaNix stand-ins; the browser's part of the sign-in is played here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
// the JDK's own TLS talks to the identity server (Conscrypt as first provider breaks its set-up)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DoorAccessTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        ApiStandIn.start()
        ApiStandIn.reset()
        ElsaNixStandIn.start()
        ElsaNixStandIn.reset()
        installBrowser()
        bluetooth(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        signIn("anna@devries.example", "welkom123")
    }

    @After
    fun stop() {
        awaitTheAppsLateWork()
        ElsaNixStandIn.stop()
        ApiStandIn.stop()
    }

    @Test
    fun signsInToElsaNixAndRegistersThisPhone() {
        val activity = registeredPhone()

        // the user API holds this phone with the public key of its key pair
        val device = ElsaNixStandIn.devices.getValue("elsa-u-1001").single()
        assertEquals(util.DeviceUtils.uniquePseudoID(app), device["device_uid"].asString)
        assertEquals(app.getSharedPreferences("claysdk", 0).getString("public_key", null), device["\$public_key"].asString)
        // the app API links the account to its ElsaNix user
        assertEquals("elsa-u-1001", elsaNixUserOfAnna()?.get("user_id")?.asString)
        assertEquals(R.id.saltoOpenDoorFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aScreenTurnedOnceRegisteredRegistersThePhoneNoMore() {
        lateinit var device: JsonObject
        registeredPhone { controller ->
            device = ElsaNixStandIn.devices.getValue("elsa-u-1001").single().deepCopy()
            controller.recreate().get().also {
                // a second registration would renew the phone's key within moments
                idleUntil(seconds = 3) { ElsaNixStandIn.devices.getValue("elsa-u-1001") != listOf(device) }
            }
        }
        assertEquals(listOf(device), ElsaNixStandIn.devices.getValue("elsa-u-1001"))
    }

    @Test
    fun closingTheSignInPageOffersToTryAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.clickDrawerItem("Deuren openen"))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.saltoHomeFragment })
        fun appAuthRequest(): ShadowActivity.IntentForResult {
            var started: ShadowActivity.IntentForResult? = null
            assertTrue(idleUntil {
                started = started ?: shadowOf(activity).nextStartedActivityForResult
                    ?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                started != null
            })
            return started!!
        }
        click(activity, R.id.login)
        // the user closes the browser: AppAuth's activity comes back without a redirect and answers cancelled
        val started = appAuthRequest()
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup().pause().resume()
        shadowOf(activity).receiveResult(started.intent, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)

        assertTrue(idleUntil { text(activity, R.id.device_registration_info) == "Your device could not be registered." })
        click(activity, R.id.btn_try_again)
        appAuthRequest()
    }

    @Test
    fun goesThroughTheIntroductionAndGrantsThePermissions() {
        val activity = registeredPhone()
        click(activity, R.id.button_intro_next_slide)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.saltoEnablePermissionsFragment })
        assertTrue(text(activity, R.id.text_subtitle_enable_permissions).contains("needs Bluetooth and location access"))
        click(activity, R.id.button_open_home_fragment)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.saltoHomeFragment })

        // the lock asks for location, then for Bluetooth; the user allows both and the door opens
        click(activity, R.id.lock_button_container)
        answerPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION, granted = true)
        answerPermissions(activity, Manifest.permission.BLUETOOTH_SCAN, granted = true)
        assertTrue(idleUntil { text(activity, R.id.status_title) == "Unlocked" })
    }

    @Test
    fun opensADoorWithTheLock() {
        val activity = homeWithKey()
        click(activity, R.id.lock_button_container)

        assertTrue(idleUntil { text(activity, R.id.status_title) == "Unlocked" })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttons_group).visibility)
        // the result stays a moment, then the home is back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.saltoHomeFragment })
    }

    @Test
    fun tellsToTurnOnBluetooth() {
        val activity = homeWithKey()
        bluetooth(false)
        click(activity, R.id.lock_button_container)

        assertTrue(idleUntil { text(activity, R.id.unlocking_state) == "Turn on Bluetooth to open doors." })
        assertEquals("An error occurred", text(activity, R.id.status_title))
    }

    @Test
    fun refusesAKeyItCannotReadAndAsksForLocation() {
        val activity = homeWithKey()
        // the SDK's key pair is made anew (its data cleared): the stored key was sealed for the old one
        app.getSharedPreferences("claysdk", 0).edit().clear().commit()
        click(activity, R.id.lock_button_container)
        assertTrue(idleUntil { text(activity, R.id.unlocking_state) == "Your key could not be read. Reactivate your device." })

        // without location access the lock asks for it; refused, the screen says why
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        click(activity, R.id.retry_button)
        answerPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION, granted = false)
        assertTrue(idleUntil { text(activity, R.id.unlocking_state) == "Allow location access to find locks near you." })
    }

    @Test
    fun reactivatesThisDeviceWhenItsKeyHasExpired() {
        // the park's access period of Anna had ended when she registered; now it is extended
        ElsaNixStandIn.keyDays = -1
        val activity = homeWithKey()
        ElsaNixStandIn.keyDays = ElsaNixStandIn.KEY_DAYS
        click(activity, R.id.lock_button_container)

        // the sheet registers the phone again and downloads a new key; the lock then opens
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.reactiveDeviceBottomSheet })
        assertTrue(idleUntil { text(activity, R.id.device_registration_info) == "Your device is registered" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(idleUntil { text(activity, R.id.status_title) == "Unlocked" })
        assertEquals(1, ElsaNixStandIn.devices.getValue("elsa-u-1001").size)
    }

    @Test
    fun signsOutOfElsaNixAndRemovesTheKey() {
        val activity = homeWithKey()
        shadowOf(activity).clickMenuItem(R.id.salto_logout)

        // the identity server's end-session page, then back to the app
        val page = browserStep(activity) { uri -> redirectOf(URL(uri.toString()).openConnection() as HttpURLConnection) }
        assertTrue(page.toString().startsWith("https://127.0.0.1:8443/connect/endsession"))
        assertTrue(idleUntil { activity.findViewById<View>(R.id.login)?.visibility == View.VISIBLE })
        assertTrue(idleUntil { elsaNixUserOfAnna()?.get("user_id")?.takeIf { !it.isJsonNull } == null })
    }

    // ---- the way there

    /**
     * Opens door access from the drawer, signs in to ElsaNix and waits for the registered phone's introduction;
     * [registered] is the screen once it says the phone is registered (the screen turned there, say).
     */
    private fun registeredPhone(registered: (ActivityController<MainActivity>) -> MainActivity = { it.get() }): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var activity = controller.get()
        assertTrue(activity.clickDrawerItem("Deuren openen"))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.saltoHomeFragment })
        click(activity, R.id.login)
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        browserStep(activity) { page -> signInAt(page, "anna@devries.example", "Sleutel2026!") }
        assertTrue(idleUntil { text(activity, R.id.device_registration_info) == "Your device is registered" })
        activity = registered(controller)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.saltoOpenDoorFragment })
        return activity
    }

    /** A registered phone back on the door-access home, location and Bluetooth allowed. */
    private fun homeWithKey(): MainActivity {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        val activity = registeredPhone()
        shadowOf(activity).clickMenuItem(R.id.salto_skip_walk_trough)
        assertTrue(idleUntil { activity.findViewById<View>(R.id.lock_button_container)?.visibility == View.VISIBLE })
        return activity
    }

    /**
     * AppAuth's activity as MainActivity started it: it opens the browser at the identity server's
     * [browse]d page, gets the redirect back and answers MainActivity. Returns the page.
     */
    private fun browserStep(activity: MainActivity, browse: (Uri) -> Uri): Uri {
        // AppAuth's own request (what else the screen asked the system for is not answered here)
        var started: ShadowActivity.IntentForResult? = null
        assertTrue(idleUntil {
            started = started ?: shadowOf(activity).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
            started != null
        })
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started!!.intent).setup()
        val page = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.data }.first { it.scheme == "https" }
        val redirect = browse(page)
        assertTrue(redirect.toString().startsWith("com.chainelsbv.ixretec.geldersepoort:/oauth2redirect"))
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(app, redirect)).pause().resume()
        val answer = shadowOf(management.get())
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        shadowOf(activity).receiveResult(started!!.intent, answer.resultCode, answer.resultIntent)
        return page
    }

    /** The browser signs in on the server's page: the form posts back to the page's URL. */
    private fun signInAt(page: Uri, email: String, password: String): Uri {
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("username=${URLEncoder.encode(email, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray())
        }
        return redirectOf(connection)
    }

    private fun redirectOf(connection: HttpURLConnection): Uri {
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    /** A browser on this phone, as AppAuth looks for one. */
    private fun installBrowser() {
        val pm = shadowOf(app.packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            versionName = "1.0"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0102"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    private fun bluetooth(on: Boolean) {
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(on)
    }

    /** The user allows ([granted]) or refuses the permission request the app made last (which asks for [permission]). */
    private fun answerPermissions(activity: MainActivity, permission: String, granted: Boolean) {
        assertTrue(idleUntil { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(permission) == true })
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // the system's permission screen answers the activity
        val answer = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result })
        ReflectionHelpers.callInstanceMethod<Unit>(
            Activity::class.java, activity, "dispatchRequestPermissionsResult",
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType!!, request.requestCode),
            ReflectionHelpers.ClassParameter.from(Intent::class.java, answer)
        )
    }

    private fun elsaNixUserOfAnna() = ApiStandIn.store.collection("accounts")
        .first { it["email"]?.asString == "anna@devries.example" }
        .let { ApiStandIn.store.documents["elsanix/accounts/${it["id"].asString}"] }

    /** The view [id] of the screen on top. */
    private fun view(activity: MainActivity, id: Int): View? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.lastOrNull()?.view?.findViewById(id)
    }

    private fun text(activity: MainActivity, id: Int) = (view(activity, id) as? TextView)?.text?.toString() ?: ""

    private fun click(activity: MainActivity, id: Int) {
        assertTrue(idleUntil { view(activity, id) != null })
        view(activity, id)!!.performClick()
    }
}
