package com.afollestad.vvalidator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import c6.c_2

class DestroyLifecycleObserver(
  private val form: c_2
) : LifecycleObserver {

  /**
   * Called by the lifecycle this is added to when it reaches ON_DESTROY.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    form.d()
  }
}
