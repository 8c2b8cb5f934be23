package app.form

import com.google.android.material.textfield.TextInputLayout

class PasswordMatchRule : BaseValidator<TextInputLayout, PasswordMatchRule>() {
  override fun errorMessage() = "Password does not match."
  /**
   * Field whose text the validated field must match.
   */
  private var reference: TextInputLayout? = null

  /**
   * Returns this so it can be chained right after the constructor.
   */
  fun withReference(view: TextInputLayout): PasswordMatchRule {
    reference = view
    return this
  }

  /**
   * Returns true if the validation value and the reference value are same.
   *
   * @param view field whose text is compared with the reference value.
   * @return true if value matches
   */
  override fun validate(view: TextInputLayout): Boolean {
    // A missing reference or editText becomes the text "null". Two missing sides therefore compare
    // equal. The match is exact and case-sensitive.
    return reference?.editText?.text.toString() == view.editText?.text.toString()
  }
}
