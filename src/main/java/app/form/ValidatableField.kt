/*
 * Contract for a form step that validates itself with a Saripaar Validator and exposes an id plus
 * optional error text or state.
 */
package app.form

import android.content.Context
import androidx.lifecycle.LiveData
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.mobsandgeeks.saripaar.Validator

interface ValidatableField: Validator.ValidationListener{
  val validator: Validator
  fun onStepShown()
  /**
   * Setting a listener also starts validation at once.
   */
  fun setListener(listener: Validator.ValidationListener) {
    validator.setValidationListener(listener)
    validator.validate()
  }
  fun getErrorMessage(): ((Context) -> CharSequence)? = null
  fun getErrorState(): LiveData<ResourceText>? = null
  val fieldId: Int
}
