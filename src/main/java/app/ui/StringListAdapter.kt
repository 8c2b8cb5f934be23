/*
 * ListAdapter that shows each string in a read-more card after converting it with HtmlUtils, and
 * diffs items by string equality.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardReadMoreBinding
import com.ixretec.ixretec.util.HtmlUtils

class StringListAdapter : ListAdapter<String, StringListAdapter.StringViewHolder>(
    object : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            // Equal strings count as the same item, so a changed string shows up as one removal
            // plus one insertion.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            // Items only match when their strings are equal, so matched items can never differ in
            // content.
            return true
        }
    },
) {

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {

        val binding = CardReadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StringViewHolder(binding)
    }

    class StringViewHolder(private val binding: CardReadMoreBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(text: String) {
            // The text is converted with HtmlUtils before display, so stored strings may carry
            // markup, including bullets.
            binding.description.setText(HtmlUtils.fromHtmlWithBullets(text))
        }
    }
}
