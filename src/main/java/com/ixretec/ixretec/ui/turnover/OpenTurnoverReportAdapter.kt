/*
 * Feeds a RecyclerView with open turnover reports and shows each one either as a full card or as a
 * compact row, chosen by the view type fixed at construction. onCreateViewHolder picks the holder
 * and onBindViewHolder hands it the report, context and listener. Each holder's bind then sets
 * texts, colours, visibility and click handlers from the report's status and from whether its
 * period is still ongoing. Both holders read the adapter's isContactAllowed flag to decide whether
 * missed-deadline reports offer a contact button, and every button press is routed back to the
 * OnReportActionListener.
 */
package com.ixretec.ixretec.ui.turnover

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R
import databinding.TurnoverCardBinding
import app.binding.TurnoverUpNextRowBinding
import app.ui2.hide
import app.ui2.show

/**
 * The constructor viewType fixes one layout for every row, and the viewType argument that
 * RecyclerView passes to onCreateViewHolder is not consulted.
 */
internal class OpenTurnoverReportAdapter(
    context: Context,
    private val viewType: Int,
    private val actionListener: OnReportActionListener,
) : ListAdapterBase<OpenTurnoverReport, OpenTurnoverReportAdapter.BaseReportViewHolder>(
    context,
) {

    /**
     * Backing value for isContactAllowed. It starts true, so missed-deadline rows offer a contact
     * button until a caller sets the flag to false.
     */
    private var contactAllowed = true

    var isContactAllowed: Boolean
        get() = contactAllowed
        set(allowed) {
            // Only a real change refreshes the list, so setting the same value again does not
            // rebind every row.
            if (contactAllowed != allowed) {
                notifyDataSetChanged()
            }
            this.contactAllowed = allowed
        }

    interface OnReportActionListener {

        /** Invoked when a contact button is pressed. */
        fun onItemClick(report: OpenTurnoverReport)

        /** Invoked when a report button is pressed. */
        fun onActionClick(report: OpenTurnoverReport)
    }

    override fun onBindViewHolder(holder: BaseReportViewHolder, position: Int) {
        // Both holder types implement bind, so this one call serves card and compact rows alike.
        holder.bind(getItem(position), context, actionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseReportViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 uses the full card layout, any other value the compact row.
        return if (this.viewType == 0) {
            ReportCardViewHolder(TurnoverCardBinding.inflate(inflater, parent, /* attachToParent= */ false))
        } else {
            ReportCompactViewHolder(TurnoverUpNextRowBinding.inflate(inflater, parent, /* attachToParent= */ false))
        }
    }

    /**
     * Common base that lets the adapter hold either layout under one type parameter. Each subclass
     * owns its own binding and fills it in bind.
     */
    internal abstract class BaseReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(report: OpenTurnoverReport, context: Context, actionListener: OnReportActionListener)
    }

    /**
     * Declared inner so that bind can read isContactAllowed and getItem of the enclosing adapter.
     */
    internal inner class ReportCardViewHolder(private val binding: TurnoverCardBinding) : BaseReportViewHolder(binding.root) {

        override fun bind(report: OpenTurnoverReport, context: Context, actionListener: OnReportActionListener) {
            // All three buttons start hidden on every bind, because a recycled card may still show
            // the buttons of the report it held before. Each branch below then shows only the
            // button it needs.
            binding.reportLinedBtn.hide()
            binding.reportPrimaryBtn.hide()
            binding.contactBtn.hide()
            // For a missed deadline the status badge is shown. When contact is allowed, the row
            // gets the contact button and the contact-manager text. Otherwise it gets the text
            // saying the manager will get in touch.
            if (report.status == TurnoverReport.Status.MISSED_DEADLINE) {
                binding.status.show()
                if (isContactAllowed) {
                    binding.contactBtn.show()
                    binding.deadlineText.text = context.getString(R.string.turnover_contact_manager)
                } else {
                    binding.contactBtn.hide()
                    binding.deadlineText.text = context.getString(R.string.turnover_contact_by_manager)
                }
                binding.deadlineText.setTextColor(context.resolveThemeAttribute(android.R.attr.textColorSecondary))
                // The report is looked up at the holder's position when the button is clicked, not
                // captured at bind time. If getItem yields null, no callback fires.
                binding.contactBtn.setOnClickListener { getItem(adapterPosition)?.let { actionListener.onItemClick(it) } }
            } else {
                binding.status.hide()
                // If the deadline is not missed and the period is still running, the row uses the
                // warning colour, the period-not-closed text and the lined report button.
                // Otherwise it gets a full-size deadline line and the primary report button.
                if (report.period.isOngoing()) {
                    binding.reportLinedBtn.show()
                    binding.deadlineText.setTextColor(context.resolveThemeAttribute(R.attr.colorWarning))
                    binding.deadlineText.text = context.getString(R.string.period_not_closed)
                    binding.reportLinedBtn.setOnClickListener { getItem(adapterPosition)?.let { actionListener.onActionClick(it) } }
                } else {
                    binding.deadlineText.setTextColor(context.resolveThemeAttribute(android.R.attr.textColorSecondary))
                    val deadlineText = TurnoverDeadlineLine.formatDeadline(context, report.deadline, report.status, TurnoverDeadlineLine.Size.FULL)
                    binding.reportPrimaryBtn.show()
                    binding.deadlineText.text = deadlineText
                    // This listener passes the report captured at bind time, unlike the other
                    // buttons, which look up the current position.
                    binding.reportPrimaryBtn.setOnClickListener { actionListener.onActionClick(report) }
                }
            }
            // Only the first character is title-cased, so "week 3" becomes "Week 3".
            binding.periodShortText.text = report.period.nameShort.replaceFirstChar { it.titlecase() }
            binding.schemeText.text = fromHtmlWithBullets(report.scheme.name)
        }
    }

    internal inner class ReportCompactViewHolder(private val binding: TurnoverUpNextRowBinding) : BaseReportViewHolder(binding.root) {

        override fun bind(report: OpenTurnoverReport, context: Context, actionListener: OnReportActionListener) {
            binding.periodShortText.text = report.period.nameShort.replaceFirstChar { it.titlecase() }
            binding.schemeText.text = fromHtmlWithBullets(report.scheme.name)

            // The short deadline text is set for every status but is only visible for OPEN
            // reports.
            val timeLeftText = TurnoverDeadlineLine.formatDeadline(context, report.deadline, report.status, TurnoverDeadlineLine.Size.SHORT)
            binding.timeLeftText.text = timeLeftText
            if (report.status == TurnoverReport.Status.OPEN) {
                binding.timeLeftText.show()
            } else {
                binding.timeLeftText.hide()
            }

            // The three blocks pick one visible state. An OPEN report with an ended period shows
            // openStatusGroup, an OPEN report with an ongoing period shows ongoingStatusGroup, and
            // MISSED_DEADLINE shows the expired text plus the contact button when allowed. For any
            // other status none of the blocks runs, and these views keep the visibility they had
            // before.
            if (report.status == TurnoverReport.Status.OPEN && !report.period.isOngoing()) {
                binding.openStatusGroup.show()
                binding.contactButton.hide()
                binding.deadlineExpiredText.hide()
                binding.ongoingStatusGroup.hide()
            }

            if (report.status == TurnoverReport.Status.OPEN && report.period.isOngoing()) {
                binding.openStatusGroup.hide()
                binding.contactButton.hide()
                binding.deadlineExpiredText.hide()
                binding.ongoingStatusGroup.show()
            }

            if (report.status == TurnoverReport.Status.MISSED_DEADLINE) {
                binding.openStatusGroup.hide()
                binding.deadlineExpiredText.show()
                if (isContactAllowed) {
                    binding.contactButton.show()
                } else {
                    binding.contactButton.hide()
                }
                binding.ongoingStatusGroup.hide()
            }

            // Listeners are set on every bind and resolve the report from adapterPosition at click
            // time. reportButton and reportOngoingButton both lead to onActionClick.
            binding.contactButton.setOnClickListener {
                getItem(adapterPosition)?.let { actionListener.onItemClick(it) }
            }
            binding.reportButton.setOnClickListener {
                getItem(adapterPosition)?.let { actionListener.onActionClick(it) }
            }
            binding.reportOngoingButton.setOnClickListener {
                getItem(adapterPosition)?.let { actionListener.onActionClick(it) }
            }
        }
    }

    companion object
}
