// Stand-in for the saschpe Android CustomTabs helper (saschpe.android:customtabs, not served): only the
// members this app calls.
package saschpe.android.customtabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the URL with a plain ACTION_VIEW intent, for devices without a custom tabs browser. */
class WebViewFallback : CustomTabsHelper.CustomTabFallback {
    override fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
