/*
 * Application set up through Hilt that turns on Firebase analytics and crash collection, loads
 * remote config defaults and starts a fetch, then forces light mode for the app. It also
 * implements Coil's loader factory, handing Coil the injected ImageLoader instead of building one.
 */
package com.ixretec.ixretec

import androidx.appcompat.app.AppCompatDelegate

import coil.ImageLoader
import coil.ImageLoaderFactory
import base.BaseApplication

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

import io.getstream.chat.android.client.ChatClient

@HiltAndroidApp(BaseApplication::class)
class App : Hilt_App(), ImageLoaderFactory {
  @Inject lateinit var chatClient: ChatClient
  @Inject lateinit var imageLoader: ImageLoader

  override fun onCreate() {
    super.onCreate()

    initCrashAndAnalytics()
    setupRemoteConfig()

    // Day theme is applied process-wide no matter what the system dark setting is.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
  }

  /**
   * Coil calls this for its default loader, so image requests made through Coil's singleton use
   * the injected instance.
   */
  override fun newImageLoader(): ImageLoader = imageLoader

  private fun initCrashAndAnalytics() {
    // Firebase's start-up provider has done this already where the host installs it (Robolectric does not)
    FirebaseApp.initializeApp(this)
    FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
  }

  private fun setupRemoteConfig() {
    val remoteConfig = Firebase.remoteConfig
    // Reads fall back to these XML defaults until a fetched config has been activated.
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    // Not awaited; startup continues while the fetch runs, and new values apply only once
    // activation completes.
    remoteConfig.fetchAndActivate()
  }
}
