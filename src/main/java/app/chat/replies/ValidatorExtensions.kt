/*
 * Builds a validator on the handler's context, applies the given rules, ties it to the handler's
 * lifecycle with DestroyLifecycleObserver and starts it.
 */
package app.chat.replies

import com.afollestad.vvalidator.DestroyLifecycleObserver
import form.FormBase
import form.FormBuilder

fun ReplyViewHandler.createValidator(builder: FormBuilder.() -> Unit): FormBuilder {
    val formBase = object : FormBase(getContext()) {}
    return FormBuilder(formBase).apply(builder).also {
        lifecycle.addObserver(DestroyLifecycleObserver(it))
    }.start()
}
