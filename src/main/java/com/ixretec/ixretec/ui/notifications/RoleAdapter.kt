/*
 * Lists roles as checkboxes and keeps the checked ones in selectedRoles as AssignRole entries
 * keyed by role id. Each holder sets its listener once and finds its role through adapterPosition,
 * so a recycled holder updates the right role.
 */
package com.ixretec.ixretec.ui.notifications

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.AssignRole
import com.ixretec.ixretec.api.model.Role
import com.ixretec.ixretec.util.HtmlUtils
import app.binding.SelectDialogCheckboxesBinding

class RoleAdapter(private val context: Context) : ListAdapterBase<Role, RoleAdapter.RoleViewHolder>(context) {

    val selectedRoles = mutableListOf<AssignRole>()

    override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class RoleViewHolder(private val binding: SelectDialogCheckboxesBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                getItem(adapterPosition)?.let { itemType ->
                    if (isChecked) {
                        // The none check keeps a single entry per role id, even if the box is
                        // checked again.
                        if (selectedRoles.none { it.roleId == itemType.id }) selectedRoles.add(AssignRole(itemType.id))
                    } else {
                        selectedRoles.removeAll { it.roleId == itemType.id }
                    }
                }
            }
        }

        fun bind(itemType: Role) {
            binding.checkBox.text = HtmlUtils.fromHtmlWithBullets(itemType.name)
            // Setting isChecked fires the listener above. That is harmless here, because the new
            // value already matches selectedRoles for this role.
            binding.checkBox.isChecked = selectedRoles.any { it.roleId == itemType.id }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
        val view = SelectDialogCheckboxesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoleViewHolder(view)
    }
}
