// Stand-in for the saschpe Android CustomTabs helper (saschpe.android:customtabs, not served): only the
// members this app calls, built on androidx.browser (served).
package saschpe.android.customtabs

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Keeps a connection to the custom tabs service of the browser while an activity is shown, so
 * likely URLs can be preloaded with [mayLaunchUrl], and opens URLs in a custom tab.
 */
class CustomTabsHelper {

    private var client: CustomTabsClient? = null
    private var session: CustomTabsSession? = null
    private var connection: CustomTabsServiceConnection? = null

    /**
     * Binds the browser's custom tabs service to [activity]. Does nothing when already bound or
     * when no installed browser supports custom tabs.
     */
    fun bindCustomTabsService(activity: Activity) {
        if (client != null || connection != null) return
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, customTabsClient: CustomTabsClient) {
                client = customTabsClient
                customTabsClient.warmup(0L)
                session = customTabsClient.newSession(null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                client = null
                session = null
            }
        }
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection)) {
            connection = serviceConnection
        }
    }

    /** Unbinds the service bound by [bindCustomTabsService], if any. */
    fun unbindCustomTabsService(activity: Activity) {
        connection?.let { activity.unbindService(it) }
        connection = null
        client = null
        session = null
    }

    /**
     * Tells the browser that [uri] will probably be opened, with [otherLikelyBundles] as further
     * candidates. Returns false while the service is not connected.
     */
    fun mayLaunchUrl(uri: Uri, extras: Bundle?, otherLikelyBundles: List<Bundle>?): Boolean =
        session?.mayLaunchUrl(uri, extras, otherLikelyBundles) ?: false

    /** Opens a URL when no browser supporting custom tabs is installed. */
    interface CustomTabFallback {
        fun openUri(context: Context, uri: Uri)
    }

    companion object {
        private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

        /**
         * Asks the browser to bind [KeepAliveService] while the custom tab is shown, which keeps
         * this app's process alive.
         */
        @JvmStatic
        fun addKeepAliveExtra(context: Context, intent: Intent) {
            val keepAlive = Intent().setClassName(context.packageName, KeepAliveService::class.java.name)
            intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive)
        }

        /**
         * Opens [uri] with [customTabsIntent] in a browser that supports custom tabs, or hands it
         * to [fallback] when there is none.
         */
        @JvmStatic
        fun openCustomTab(
            context: Context,
            customTabsIntent: CustomTabsIntent,
            uri: Uri,
            fallback: CustomTabFallback?
        ) {
            val packageName = CustomTabsClient.getPackageName(context, null)
            if (packageName == null) {
                fallback?.openUri(context, uri)
            } else {
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(context, uri)
            }
        }
    }
}
