/*
 * Ties a Form's teardown to a lifecycle owner: once the observed lifecycle reaches ON_DESTROY, the
 * form is destroyed.
 */
package com.afollestad.vvalidator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.afollestad.vvalidator.form.Form

class DestroyLifecycleObserver(
  private val form: Form
) : LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    form.destroy()
  }
}
