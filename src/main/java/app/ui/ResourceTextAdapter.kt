/*
 * Adapter that shows the titles of DateItem entries as text rows, resolving each title as a string
 * resource. An initial item passed to the constructor becomes a one-row list.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextViewBinding
import app.spinner2.DateItem
import app.spinner2.ListAdapterBase

class ResourceTextAdapter(context: Context, item: DateItem<Int>?) : ListAdapterBase<DateItem<Int>, ResourceTextAdapter.ResourceTextViewHolder>(
    context
) {
    override fun onBindViewHolder(holder: ResourceTextViewHolder, position: Int) {
        val item = getItem(position)
        // Positions whose item is null are left unbound.
        if( item != null) {
            holder.bindTitle(item)
        }
    }

    init {
        // A null constructor item adds nothing here.
        item?.let { setItems(listOf(it)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceTextViewHolder {
        val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ResourceTextViewHolder(binding, )
    }

    class ResourceTextViewHolder(private val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindTitle(item: DateItem<Int>){
            val context = itemView.context

            // title holds a string resource id, so it is resolved through the row's context before
            // it is shown.
            binding.text.text = context.getString(item.title)

        }
    }
}
