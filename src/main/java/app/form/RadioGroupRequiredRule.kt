/*
 * Passes only when the group has a checked button, since RadioGroup reports -1 for none.
 */
package app.form

import android.widget.RadioGroup

class RadioGroupRequiredRule: BaseValidator<RadioGroup, RadioGroupRequiredRule>() {
  override fun errorMessage() = "This field is required"

  override fun validate(view: RadioGroup): Boolean {
    return view.checkedRadioButtonId > -1
  }
}
