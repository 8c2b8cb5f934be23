/*
 * Extension builders that attach rules to an InputLayoutField and add radio-group or recycler-view
 * fields to a FormBuilder. Each field is built on container.requireAttached() and set up by the
 * caller's block.
 */
package app.form

import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import form.FormBuilder
import form.InputLayoutField
import form.requireAttached
import java.util.Calendar

fun InputLayoutField.passwordMatch(view: TextInputLayout) =
  addRule(PasswordMatchRule().withReference(view))

/**
 * The rule gets the time field and a callback that turns two strings into a Calendar.
 */
fun InputLayoutField.timeAndDate(timeField: TextInputLayout,
                                                  dateCreator: (String, String) -> Calendar)
  = addRule(DateInPastValidator().setOtherField(timeField).setDateCreator(dateCreator))


fun FormBuilder.radioGroup(
  view: RadioGroup,
  name: String? = null,
  builder: RadioGroupField.() -> Unit
) {
  // apply runs the builder block first, so rules are already on the field when it is added.
  add(RadioGroupField(container.requireAttached(), view, name).apply(builder))
}


fun FormBuilder.recyclerView(
  view: RecyclerView,
  name: String? = null,
builder: RecyclerViewField.() -> Unit
)
{add(RecyclerViewField(container.requireAttached(), view, name).apply(builder))}
