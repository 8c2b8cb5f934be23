package com.ixretec.ixretec

import androidx.appcompat.app.AppCompatDelegate

import b5.e_2
import b5.f_2
import base.BaseApplication

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import io.getstream.chat.android.client.ChatClient

class App : BaseApplication(), f_2 {
  lateinit var chatClient: ChatClient
  lateinit var imageLoader: e_2

  override fun onCreate() {
    super.onCreate()

    initCrashAndAnalytics()
    setupRemoteConfig()

    // Forces light theme for the whole app, whatever the system night setting.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
  }

  /**
   * Reading imageLoader before it is assigned throws UninitializedPropertyAccessException, so
   * assignment must come before any caller.
   */
  override fun a(): e_2 = imageLoader

  private fun initCrashAndAnalytics() {
    FirebaseAnalytics.getInstance(this).b(true)
    FirebaseCrashlytics.getInstance().e(true)
  }

  private fun setupRemoteConfig() {
    val remoteConfig = Firebase.remoteConfig
    remoteConfig.s(R.xml.remote_config_defaults)
    remoteConfig.h()
  }
}
