package app.form

import android.widget.RadioGroup
import app.rule.ValidationRule

class RadioGroupRequiredRule: ValidationRule<RadioGroup, RadioGroupRequiredRule>() {
  override val errorMessage = "This field is required"

  override fun validate(view: RadioGroup): Boolean {
    // checkedRadioButtonId is -1 when nothing is checked, so any real id passes.
    return view.checkedRadioButtonId > -1
  }
}
