package app.lanlaria

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IssueCategoryListItemBinding
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.util.HtmlUtils

/**
 * The rows of the category picker: a category's name, an arrow when it has sub-categories and,
 * when [isSelectable], a check box. A tap on a row opens or picks it ([onItemClick]); a check box
 * change is reported to [onItemSelectionChanged]. The ids of the checked categories live in
 * [selectedIds].
 */
class IssueCategoryAdapter(
    context: Context,
    private val isSelectable: Boolean,
    private val onItemClick: (IssueCategory) -> Unit,
    private val onItemSelectionChanged: (IssueCategory, Boolean) -> Unit,
) : RecyclerView.Adapter<IssueCategoryAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val selected = mutableSetOf<String>()
    private var items: List<IssueCategory> = emptyList()

    class ViewHolder(val binding: IssueCategoryListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** The ids of the checked categories; callers may add to it. */
    fun selectedIds(): MutableSet<String> = selected

    /** Shows [categories] in place of the current rows. */
    fun submitItems(categories: List<IssueCategory>) {
        items = categories
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(IssueCategoryListItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = items[position]
        with(holder.binding) {
            categoryName.text = HtmlUtils.fromHtmlWithBullets(category.name)
            arrow.visibility = if (category.hasChildren) View.VISIBLE else View.GONE
            checkBox.setOnCheckedChangeListener(null)
            checkBox.visibility = if (isSelectable && !category.hasChildren) View.VISIBLE else View.GONE
            checkBox.isChecked = category.id in selected
            checkBox.setOnCheckedChangeListener { _, checked ->
                if (checked) selected.add(category.id) else selected.remove(category.id)
                onItemSelectionChanged(category, checked)
            }
            root.setOnClickListener { onItemClick(category) }
        }
    }
}
