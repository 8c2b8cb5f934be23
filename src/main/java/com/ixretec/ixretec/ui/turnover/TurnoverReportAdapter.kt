/*
 * Binds turnover reports to list rows that show the period, the scheme name, a status icon, a
 * deadline or expiry subtitle and a container of small cards. A report with a missed deadline gets
 * a single expired card, whose text depends on showContactManager. Any other report gets one card
 * per answer whose amount is not "0". Because rows are recycled, every bind resets the cards, the
 * click listener, the selection state and the visibility of the lines above and below the row.
 */
package com.ixretec.ixretec.ui.turnover

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TurnoverCardHistoryBinding
import app.binding.TurnoverHistoryRowBinding
import app.spinner2.ListAdapterBase
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.util.withColor
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R

class TurnoverReportAdapter(context: Context, private val clickListener: (TurnoverReport) -> Unit): ListAdapterBase<TurnoverReport, TurnoverReportAdapter.TurnoverViewHolder>(context) {
    /**
     * Chooses the expired card text: true uses turnover_contact_manager and false uses
     * turnover_contact_by_manager.
     */
    private var showContactManager = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TurnoverViewHolder {
        val binding = TurnoverHistoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TurnoverViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TurnoverViewHolder, position: Int) {
        val report = getItem(position)

        // Capitalises only the first character, for example "jan" becomes "Jan".
        holder.binding.periodShort.text = report.period.nameShort.replaceFirstChar { it.titlecase() }
        holder.binding.periodLong.text = report.scheme.name.fromHtmlWithBullets()

        val fieldCards = holder.binding.fieldCards
        // A recycled row still holds the previous report's cards, so they are cleared here to stop
        // cards from piling up.
        fieldCards.removeAllViews()

        holder.binding.root.setOnClickListener{ clickListener(report) }

        // isSelected is set in both branches (false here, true below) so a recycled row never
        // keeps the previous report's state.
        if (report.status == TurnoverReport.Status.MISSED_DEADLINE) {
            holder.binding.statusIcon.isSelected = false

            holder.binding.subTitle.show()
            val expiredColor = context.resolveThemeAttribute(R.attr.colorNegative)
            holder.binding.subTitle.text = context.getString(R.string.deadline_expired).withColor(expiredColor)

            val fieldCard = TurnoverCardHistoryBinding.inflate(LayoutInflater.from(context), fieldCards, false)
            fieldCard.statusBar.isSelected = false
            fieldCard.filledInGroup.hide()
            fieldCard.expiredText.show()

            if (showContactManager) {
                fieldCard.expiredText.text = context.getString(R.string.turnover_contact_manager)
            } else {
                fieldCard.expiredText.text = context.getString(R.string.turnover_contact_by_manager)
            }

            fieldCards.addView(fieldCard.root)
        } else {
            holder.binding.statusIcon.isSelected = true

            holder.binding.subTitle.show()
            // The subtitle is shown above and then hidden again when the deadline has passed, so a
            // row for an earlier report can't leave it visible or hidden by mistake.
            if (!report.isDeadlinePassed) {
                holder.binding.subTitle.text = TurnoverDeadlineLine.formatDeadline(context, report.deadline, report.status, TurnoverDeadlineLine.Size.MEDIUM)
            } else {
                holder.binding.subTitle.hide()
            }

            // A null answer list adds no cards. Only an amount that is exactly "0" is dropped. An
            // answer whose answer is null passes the filter and sets a null value text.
            report.turnoverFieldAnswers?.filter {
                it.answer?.amount != "0"
            }?.forEach { answer ->
                val fieldCard = TurnoverCardHistoryBinding.inflate(LayoutInflater.from(context), fieldCards, false)
                fieldCard.statusBar.isSelected = true
                fieldCard.filledInGroup.show()
                fieldCard.expiredText.hide()

                // If the scheme has no field for this questionId, the icon and name keep the
                // inflated defaults and only the value is set.
                val field = report.scheme.getTurnoverField(answer.questionId)
                if (field != null) {
                    fieldCard.fieldIcon.setImageDrawable(context.getDrawable(field.getIconRes(context)))
                    fieldCard.fieldName.text = field.question.fromHtmlWithBullets()
                }
                fieldCard.fieldValue.text = answer.answer?.formattedValue

                fieldCards.addView(fieldCard.root)
            }
        }

        // Both lines are reset to visible first, then trimmed at the ends. With three items, row 0
        // hides its top line, row 2 hides its bottom line and row 1 shows both. A single row hides
        // both.
        holder.binding.lineTop.show()
        holder.binding.lineBottom.show()

        if (position == 0) {
            holder.binding.lineTop.hide()
        }
        if (position == itemCount - 1) {
            holder.binding.lineBottom.hide()
        }
    }

    /**
     * Rebinds every row, but only when the value actually changes. The rebind happens on a later
     * layout pass, after the assignment below, so rows read the new value.
     */
    fun setShowContactManager(value: Boolean) {
        if (showContactManager != value) {
            notifyDataSetChanged()
        }
        showContactManager = value
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views directly.
     */
    class TurnoverViewHolder(val binding: TurnoverHistoryRowBinding):
        RecyclerView.ViewHolder(binding.root)
}
