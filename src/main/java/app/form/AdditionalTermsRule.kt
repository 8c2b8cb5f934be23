/*
 * Validates a RecyclerView of terms. With a TermsAdapter it passes when the count of slugs equals
 * the list size. Otherwise every listed item must be a checked CheckableItem.
 */
package app.form

import androidx.recyclerview.widget.RecyclerView
import app.signup.TermsAdapter
import app.spinner2.ListAdapterBase
import app.ui.CheckableItem

class AdditionalTermsRule: BaseValidator<RecyclerView, AdditionalTermsRule>() {
  override fun errorMessage() = "This field is required"

  override fun validate(view: RecyclerView): Boolean {

    return if (view.adapter is TermsAdapter) {
      (view.adapter as TermsAdapter).slugs.size ==
          (view.adapter as TermsAdapter).currentList.size
    } else {
      // Any other adapter must be a ListAdapterBase, or this cast throws.
      val adapter = (view.adapter as ListAdapterBase<*, *>)
      val terms = adapter.currentList

      // An empty list passes, because all is true when there are no items.
      return terms.all { it is CheckableItem && it.isChecked == true  }
    }
  }
}
