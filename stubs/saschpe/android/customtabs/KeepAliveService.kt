// Stand-in for the saschpe Android CustomTabs helper (saschpe.android:customtabs, not served): the service
// that CustomTabsHelper.addKeepAliveExtra names. Needs a manifest entry (exported, so the browser can bind it).
package saschpe.android.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/** Bound by the browser while a custom tab is open; the binding keeps this app's process alive. */
class KeepAliveService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
