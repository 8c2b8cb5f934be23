/*
 * Shows targeting items as list rows and reports what the user picks through SelectionListener. A
 * category row shows an arrow and reports clicks. A target row has two modes. In selection mode it
 * shows a checkbox that reports its checked state. In recipients mode it shows a profile image and
 * a remove icon, and reports clicks. onCreateViewHolder inflates one binding per row, and
 * onBindViewHolder rebinds that row with the adapter's fixed mode and target type.
 */
package com.ixretec.ixretec.ui.targeting

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.adapter.ProfileListItem
import app.binding.CheckableListItemBinding
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.hide
import app.ui2.show

/**
 * Without arguments the adapter is in selection mode with the "company" type; both settings hold
 * for every row the adapter binds.
 */
class TargetListAdapter(
    context: Context,
    private val listener: TargetListAdapter.SelectionListener,
    private val asRecipients: Boolean = false,
    private val targetType: String = "company"
) : ListAdapterBase<TargetingViewModel.TargetListItem, TargetListAdapter.TargetViewHolder>(context) {

    /**
     * Category and recipient rows always pass selected = false, so only checkbox rows carry a real
     * selection state; the receiver tells the cases apart by item type.
     */
    interface SelectionListener {
        fun onItemSelected(item: TargetingViewModel.TargetListItem, selected: Boolean)
    }

    class TargetViewHolder(
        private val binding: CheckableListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once from the inflated layout, before any bind replaces it. A recycled row that
         * last showed the remove icon can then get its arrow back when it is rebound as a
         * category.
         */
        private val arrowDrawable = binding.arrow.drawable

        private fun onCheckChanged(
            listener: SelectionListener,
            item: TargetingViewModel.TargetListItem,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            listener.onItemSelected(item, isChecked)
        }

        private fun onRowToggled(holder: TargetViewHolder, view: View) {
            // Toggling fires the checkbox's change listener, so tapping anywhere on the row
            // reports through onCheckChanged just as tapping the box does.
            holder.binding.checkBox.toggle()
        }

        private fun onGroupClicked(
            listener: SelectionListener,
            item: TargetingViewModel.TargetListItem,
            view: View?
        ) {
            listener.onItemSelected(item, false)
        }

        private fun onRecipientClicked(
            listener: SelectionListener,
            item: TargetingViewModel.TargetListItem,
            view: View?
        ) {
            listener.onItemSelected(item, false)
        }

        fun bind(
            item: TargetingViewModel.TargetListItem,
            listener: SelectionListener,
            asRecipients: Boolean,
            targetType: String
        ) {
            // Rows are recycled across item kinds, so each branch sets the visibility of the views
            // it relies on instead of trusting the layout's defaults.
            when (item) {
                is TargetingViewModel.TargetListItem.CategoryItem -> {
                    with(binding) {
                        arrow.show()
                        arrow.setImageDrawable(arrowDrawable)
                        image.hide()
                        checkBox.hide()
                        categoryName.text = HtmlUtils.fromHtmlWithBullets(item.name)
                        root.setOnClickListener { view -> onGroupClicked(listener, item, view) }
                    }
                }
                is TargetingViewModel.TargetListItem.TargetItem -> {
                    if (asRecipients) {
                        with(binding) {
                            // Recipients show a remove icon instead of the checkbox.
                            arrow.show()
                            arrow.setImageDrawable(
                                ContextCompat.getDrawable(
                                    binding.root.context,
                                    R.drawable.sc_x
                                )
                            )
                            checkBox.hide()
                            categoryName.text = HtmlUtils.fromHtmlWithBullets(item.name)
                            image.show()
                            // The adapter's targetType picks the profile type: "account" gives
                            // ACCOUNT, "household" gives HOUSEHOLD, and any other value, including
                            // the default "company", gives COMPANY.
                            Profile.loadProfileItem(
                                binding.root.context,
                                ProfileListItem(
                                    item.id,
                                    item.name,
                                    null,
                                    null,
                                    emptyList(),
                                    item.image,
                                    when (targetType) {
                                        "account" -> ProfileListItem.TYPE.ACCOUNT
                                        "household" -> ProfileListItem.TYPE.HOUSEHOLD
                                        else -> ProfileListItem.TYPE.COMPANY
                                    }
                                ),
                                binding.image,
                                Profile.Size.SMALL
                            )
                            root.setOnClickListener { view ->
                                onRecipientClicked(listener, item, view)
                            }
                        }
                    } else {
                        with(binding) {
                            arrow.hide()
                            checkBox.show()
                            // The listener is cleared before the state is set. Otherwise setting
                            // isChecked on a recycled view would fire the listener left by a
                            // previous bind and report the old item with this item's state.
                            checkBox.setOnCheckedChangeListener(null)
                            checkBox.isChecked = item.isSelected
                            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                                onCheckChanged(listener, item, buttonView, isChecked)
                            }
                            categoryName.text = HtmlUtils.fromHtmlWithBullets(item.name)
                            binding.root.setOnClickListener { view -> onRowToggled(this@TargetViewHolder, view) }
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: TargetViewHolder, position: Int) {
        // getItem(position) is the item for this row, and the mode flags come from the adapter, so
        // every row in one adapter renders the same way.
        holder.bind(getItem(position), listener, asRecipients, targetType)
    }

    /**
     * The binding is not attached to the parent because RecyclerView adds item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TargetViewHolder(
            CheckableListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

}
