package app.form

import androidx.recyclerview.widget.RecyclerView
import app.spinner2.ListAdapterBase
import app.ui.CheckableItem
import form.FormBase
import app.field.TextValueState
import app.field.ValueState
import app.field.ViewBinder

class RecyclerViewField(container: FormBase, view: RecyclerView, name: String?):
  ViewBinder<RecyclerViewField, RecyclerView, CharSequence>(container, view, name){
  init {
    setErrorListener{ view, errors ->

    }
  }
  override fun createValueState(id: Int, name: String): ValueState<CharSequence>? {
    // Assumes a ListAdapterBase adapter. Any other adapter throws ClassCastException here.
    val adapter = (view.adapter as ListAdapterBase<*, *>)


    // The first checked CheckableItem item wins. This is null when nothing is checked.
    val selected = adapter.currentList.firstOrNull { it is CheckableItem && it.isChecked == true }

    // Yields a state only when the checked item is itself a CharSequence. Otherwise it returns
    // null.
    return (selected as? CharSequence)?.let{ TextValueState(id, name, it) }
  }

  override fun onValueChanged(i: Int) {

  }

  /**
   * Enforces the requirement that the terms must be checked
   */
  fun requiredTerms(): AdditionalTermsRule  {
    return addRule(AdditionalTermsRule())
  }
  /**
   * Checks if an item is selected
   */
  fun requiredSelection(): RequiredListValidator {
    return addRule(RequiredListValidator())
  }

}
