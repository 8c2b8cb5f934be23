/*
 * Hilt module in the singleton component that hands out the FirebaseAnalytics instance for the
 * application context to any class that injects FirebaseAnalytics.
 */
package app.di2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsProvider {
    @Provides
    fun getAnalytics(@ApplicationContext context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
