package app.form

import androidx.recyclerview.widget.RecyclerView

import com.ixretec.ixretec.api.utils.ContentComparable

import app.spinner2.ListAdapterBase
import app.ui.CheckableItem

class RequiredListValidator: BaseValidator<RecyclerView, RequiredListValidator>() {

    override fun errorMessage() = "This field is required"

    /**
     * Passes when at least one item is a checked CheckableItem, so an empty list fails. A null
     * isChecked counts as unchecked.
     */
    override fun validate(view: RecyclerView): Boolean {
        val adapter = view.adapter as ListAdapterBase<*, *>
        return adapter.currentList.any { (it as ContentComparable).run {
            this is CheckableItem && isChecked == true
        } }
    }
}
