/*
 * Shows custom field entries in a RecyclerView, each row with the field's name in bold and its
 * value, both passed through fromHtmlWithBullets. The companion object drives ListAdapter diffing:
 * rows are matched by definition name and rebound unless the very same entry object comes back.
 */
package app.spinner2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CompanyAdditionalInfoBinding
import com.ixretec.ixretec.api.model.CustomFieldEntry
import com.ixretec.ixretec.api.model.getValueOfCustomField
import com.ixretec.ixretec.util.fromHtmlWithBullets

class CustomFieldAdapter(
) : ListAdapter<CustomFieldEntry, CustomFieldAdapter.ViewHolder>(CustomFieldAdapter) {

    class ViewHolder(
        private var binding: CompanyAdditionalInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            customField: CustomFieldEntry,
        ) {
            // The name is prefixed with a b tag so it renders bold.
            binding.customFieldName.text =
                fromHtmlWithBullets("<b>" + customField.definition.name)

            // The value text comes from getValueOfCustomField with the row's context, then goes
            // through the same HTML conversion.
            val content = customField.getValueOfCustomField(itemView.context)
            binding.customFieldDetail.text = fromHtmlWithBullets(content)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CompanyAdditionalInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val file = getItem(position)
        holder.bind(file)
    }

    companion object : DiffUtil.ItemCallback<CustomFieldEntry>() {
        /**
         * Entries whose definitions share a name count as one item, so duplicate names are treated
         * as the same row.
         */
        override fun areItemsTheSame(oldItem: CustomFieldEntry, newItem: CustomFieldEntry): Boolean {
            return oldItem.definition.name == newItem.definition.name
        }

        override fun areContentsTheSame(oldItem: CustomFieldEntry, newItem: CustomFieldEntry): Boolean {
            // Identity comparison means an equal but newly built entry is always rebound.
            return oldItem === newItem
        }
    }
}
