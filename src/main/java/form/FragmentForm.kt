/*
 * Creates a form from a Fragment: it wraps the activity in a FormBase, runs the caller's builder
 * block, adds a destroy-lifecycle observer, then starts the form.
 */
package form

import androidx.fragment.app.Fragment

import com.afollestad.vvalidator.DestroyLifecycleObserver

fun Fragment.form(builder: FormBuilder.() -> Unit): FormBuilder {
    val context = activity ?: throw IllegalStateException("Fragment is not attached.")
    val base = object : FormBase(context) {}
    val formBuilder = FormBuilder(base)
    formBuilder.builder()
    lifecycle.addObserver(
        DestroyLifecycleObserver(
            formBuilder
        )
    )
    return formBuilder.start()
}
