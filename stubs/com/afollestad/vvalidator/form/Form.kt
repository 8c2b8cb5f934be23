// Stand-in for com.afollestad.vvalidator.form.Form of vvalidator (com.afollestad:vvalidator, not served): only
// destroy(), which the app's DestroyLifecycleObserver calls when the lifecycle it watches is destroyed. The form
// that is watched implements it and releases what it holds (views, validators) there.
package com.afollestad.vvalidator.form

abstract class Form {

  /**
   * Releases the form's views and validators; the form is not used afterwards.
   */
  abstract fun destroy()
}
