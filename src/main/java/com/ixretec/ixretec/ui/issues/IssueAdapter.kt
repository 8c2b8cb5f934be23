/*
 * Binds each Issue to an inflated list row showing a title, an optional colored status badge and a
 * location line. Rows alternate their background by position. A click on a row looks up the issue
 * at the holder's current position and passes it to the IssueActionListener given at construction,
 * which decides how to open it.
 */
package com.ixretec.ixretec.ui.issues

import app.spinner2.ListAdapterBase
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IncidentListViewBinding
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.StatusStyles
import com.chainelsbv.ixretec.geldersepoort.R

class IssueAdapter(context: Context, private val actionListener: IssueActionListener) :
        ListAdapterBase<Issue, IssueAdapter.IssueViewHolder>(context) {

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        // When getItemAt gives null, the holder is not rebound and keeps whatever content it
        // showed before.
        getItemAt(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        val binding = IncidentListViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IssueViewHolder(binding)
    }

    inner class IssueViewHolder(private val binding: IncidentListViewBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(warning: Issue) {
            // Positions 0, 2, 4 get white and 1, 3, 5 get gray_100. A recycled holder is recolored
            // on every bind, so it never keeps the stripe of its previous position.
            if (adapterPosition % 2 == 0) {
                binding.container.setBackgroundResource(R.color.white)
            } else {
                binding.container.setBackgroundResource(R.color.gray_100)
            }

            // The title is the type name and category joined by a pipe, parsed as HTML. For
            // example, name Leak and category Water gives Leak | Water.
            binding.titleText.text = HtmlUtils.fromHtmlWithBullets("${warning.type.name} | ${warning.type.category}")
            if (warning.type.statusEnabled) {
                binding.statusText.visibility = View.VISIBLE
                binding.statusText.text = StatusStyles.statusText(context, warning.status)
                // The badge background must be a GradientDrawable or this cast throws. mutate()
                // gives this row its own drawable state, so setting its color does not recolor
                // other rows that share the same resource.
                val background = binding.statusText.background.mutate() as GradientDrawable
                // The true flag selects the color for fill and stroke, and false selects the one
                // for the text below.
                val color = StatusStyles.statusColor(context, warning.status, true)
                background.setColor(color)
                background.setStroke(1, color)
                binding.statusText.background = background
                binding.statusText.setTextColor(StatusStyles.statusColor(context, warning.status, false))
            } else {
                binding.statusText.visibility = View.GONE
            }

            // A null or empty location clears the text, so a recycled row does not show its old
            // location.
            if ((warning.locationString != null) && warning.locationString.isNotEmpty()) {
                binding.timeLocationText.text = HtmlUtils.fromHtmlWithBullets(warning.locationString)
            } else {
                binding.timeLocationText.text = ""
            }
        }

        init {
            // The listener is set once per holder and reads adapterPosition at click time, so it
            // follows whatever item the holder is bound to then.
            binding.root.setOnClickListener {
                getItemAt(adapterPosition)?.let {
                    actionListener.openIssue(it)
                }
            }
        }
    }
}
