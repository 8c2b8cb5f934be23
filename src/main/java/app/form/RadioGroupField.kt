/*
 * Binds a RadioGroup into a form as a Boolean value that is true once any button is checked.
 * required() adds a rule that demands a selection.
 */
package app.form

import android.widget.RadioGroup
import form.FormBase
import app.field.BooleanValueState
import app.field.ValueState
import app.field.ViewBinder

class RadioGroupField(container: FormBase, view: RadioGroup, name: String?):
  ViewBinder<RadioGroupField, RadioGroup, Boolean>(container, view, name){
  init {
    setErrorListener{ view, errors ->

    }
  }
  override fun createValueState(id: Int, name: String): ValueState<Boolean>? {

    // checkedRadioButtonId is -1 when nothing is checked, so the state is false then.
    return (view.checkedRadioButtonId != -1).let{ BooleanValueState(id, name, it) }
  }

  override fun onValueChanged(i: Int) {

  }

  /**
   * Requires a radio button to be selected.
   */
  fun required(): RadioGroupRequiredRule  {
    return addRule(RadioGroupRequiredRule())
  }

}
