package app.form

import android.view.View
import androidx.annotation.StringRes

/**
 * A check of a form field's view: [validate] tells whether the view's value passes, and
 * [errorMessage] says what a failing value must be.
 */
abstract class BaseValidator<V : View, Self : BaseValidator<V, Self>> {

    abstract fun validate(view: V): Boolean

    abstract fun errorMessage(): String

    /**
     * String resource of the message shown when this check fails; null shows [errorMessage].
     */
    @StringRes
    var descriptionRes: Int? = null
        private set

    /**
     * Sets the message shown when this check fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun description(@StringRes res: Int): Self {
        descriptionRes = res
        return this as Self
    }
}
