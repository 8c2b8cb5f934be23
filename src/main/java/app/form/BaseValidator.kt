package app.form

import android.view.View

/**
 * A check of a form field's view: [validate] tells whether the view's value passes, and
 * [errorMessage] says what a failing value must be.
 */
abstract class BaseValidator<V : View, Self : BaseValidator<V, Self>> {

    abstract fun validate(view: V): Boolean

    abstract fun errorMessage(): String
}
