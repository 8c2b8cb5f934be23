package app.form

import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import app.input.ValidationBuilder
import app.builder.FormBuilder
import app.container.requireAttached
import java.util.Calendar

fun ValidationBuilder<String, *, *>.passwordMatch(view: TextInputLayout) =
  add(PasswordMatchRule().withReference(view))

/**
 * dateCreator turns two text values into the Calendar that is checked together with timeField.
 */
fun ValidationBuilder<Calendar, *, *>.timeAndDate(timeField: TextInputLayout,
                                                  dateCreator: (String, String) -> Calendar)
  = add(DateInPastValidator().setOtherField(timeField).setDateCreator(dateCreator))


fun FormBuilder<*>.radioGroup(
  view: RadioGroup,
  name: String? = null,
  builder: RadioGroupField.() -> Unit
) {
  // requireAttached demands an attached container. The builder block configures rules before the
  // field is added.
  add(RadioGroupField(container.requireAttached(), view, name).apply(builder))
}


fun FormBuilder<*>.recyclerView(
  view: RecyclerView,
  name: String? = null,
builder: RecyclerViewField.() -> Unit
)
{add(RecyclerViewField(container.requireAttached(), view, name).apply(builder))}
