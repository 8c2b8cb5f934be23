/*
 * A RecyclerView list adapter that shows bookable categories as checkable rows and records the
 * user's choices in checkedCategories. Each holder sets up its row's views and listeners once,
 * when it is created. bind then fills in the name, the icon and the checked state for whichever
 * category the row currently shows. Ticking a box adds that row's category to the set and
 * unticking removes it. Tapping anywhere on the row toggles the box, so it goes through the same
 * listener.
 */
package com.ixretec.ixretec.ui.booking.dialog

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckableListItemBinding
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.util.fromHtmlWithBullets
import app.ui2.hide
import app.ui2.show

/**
 * checkedCategories is a var so the owner can swap in a new set; rows bound after the swap read
 * and write that new set.
 */
class CategoryAdapter(context: Context, var checkedCategories: MutableSet<BookableCategory>) :
    ListAdapterBase<BookableCategory, CategoryAdapter.CategoryViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            CheckableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class CategoryViewHolder(private val binding: CheckableListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.arrow.hide()
            binding.checkBox.show()
            binding.image.show()

            // Setting isChecked in bind also fires this listener when the value changes; because
            // bind copies the set's own state, the add or remove leaves the set unchanged.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                val category = getItem(bindingAdapterPosition)
                if (category != null) {
                    if (isChecked) {
                        checkedCategories.add(category)
                    } else {
                        checkedCategories.remove(category)
                    }
                }
            }

            binding.root.setOnClickListener {
                binding.checkBox.toggle()
            }
        }

        fun bind(category: BookableCategory) {
            binding.categoryName.text = fromHtmlWithBullets(category.name)
            binding.image.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    category.getIconRes(itemView.context)
                )
            )
            // The checked state is read from the set on every bind, so a recycled row never keeps
            // the tick of the category it showed before.
            binding.checkBox.isChecked = checkedCategories.contains(category)
        }
    }
}
