package base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.util.HtmlUtils

/**
 * Suggestions of a member search field: the profiles [search] finds for the typed text. The
 * search runs on the filter's worker thread.
 */
class ProfileSearchAdapter(
    context: Context,
    private val search: (CharSequence?) -> List<ProfileListItem>,
) : ArrayAdapter<ProfileListItem>(context, android.R.layout.simple_list_item_1) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = getItem(position)?.title?.let { HtmlUtils.fromHtmlWithBullets(it) }
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val found = search(constraint)
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            (results?.values as? List<ProfileListItem>)?.let { addAll(it) }
            notifyDataSetChanged()
        }
    }
}
