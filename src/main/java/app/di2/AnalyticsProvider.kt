package app.di2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsProvider {
    /**
     * getInstance returns one shared app-wide instance, so repeated calls reuse it.
     */
    fun getAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
