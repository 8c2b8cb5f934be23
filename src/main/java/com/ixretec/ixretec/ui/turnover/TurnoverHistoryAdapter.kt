/*
 * Shows a paged list of turnover reports as compact rows, and each row click passes its report to
 * the listener given to the constructor. DiffUtil matches rows by report id and redraws a row only
 * when its contents differ. Each bind fills the period and scheme texts, then picks between a
 * missed-deadline state and a normal state. Only the normal state rebuilds the row's field cards,
 * one per field answer not answered "0", each with an icon, a value and an optional delta.
 */
package com.ixretec.ixretec.ui.turnover

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TurnoverHistoryRowCompactBinding
import app.binding.TurnoverRowBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.paging.PagedListAdapter

/**
 * Adapter for the turnover history
 */
class TurnoverHistoryAdapter(
    private val context: Context,
    private val onClickListener: (TurnoverReport) -> Unit
) : PagedListAdapter<TurnoverReport, TurnoverHistoryAdapter.ReportViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * The holder only keeps the binding, and onBindViewHolder sets every view on it.
     */
    class ReportViewHolder(val binding: TurnoverHistoryRowCompactBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TurnoverReport>() {
            override fun areItemsTheSame(oldItem: TurnoverReport, newItem: TurnoverReport): Boolean {
                // Identity comes from ids, so a report whose data changed is shown as an update of
                // the same row rather than a removal and an insert.
                return oldItem.areIdsEqual(newItem)
            }

            override fun areContentsTheSame(oldItem: TurnoverReport, newItem: TurnoverReport): Boolean {
                return oldItem.areContentsEqual(newItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = TurnoverHistoryRowCompactBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return ReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val report = getItem(position)!!

        // Only the first character is title-cased, so "jan" becomes "Jan" and the rest stays as it
        // is.
        holder.binding.periodShort.text = report.period.nameShort.replaceFirstChar { it.titlecase() }
        holder.binding.periodLong.text = report.period.nameMedium.replaceFirstChar { it.titlecase() }
        holder.binding.scheme.text = report.scheme.name.fromHtmlWithBullets()

        // Recycled holders still hold the cards of their last report, so the container is cleared
        // before any new card is added; a missed-deadline row therefore ends with no cards.
        holder.binding.fieldCards.removeAllViews()
        holder.binding.root.setOnClickListener { onClickListener(report) }

        // A missed deadline deselects the status icon, shows the expired label and hides the
        // ongoing line.
        if (report.status == TurnoverReport.Status.MISSED_DEADLINE) {
            holder.binding.statusIcon.isSelected = false
            holder.binding.deadlineExpired.show()
            holder.binding.periodOngoing.hide()
            holder.binding.deadlineExpired.text = context.getString(R.string.deadline_expired)
        } else {
            holder.binding.statusIcon.isSelected = true
            holder.binding.deadlineExpired.hide()

            // The deadline line is shown only while the deadline has not yet passed; a passed
            // deadline without the missed status shows neither line.
            if (!report.isDeadlinePassed) {
                holder.binding.periodOngoing.show()
                holder.binding.periodOngoing.text = TurnoverDeadlineLine.formatDeadline(
                    context,
                    report.deadline,
                    report.status,
                    TurnoverDeadlineLine.Size.MEDIUM
                )
            } else {
                holder.binding.periodOngoing.hide()
            }

            // Fields answered with zero get no card
            report.turnoverFieldAnswers?.filter {
                // The test compares the raw string, so only the exact text "0" is skipped; an
                // answer of "0.00" or a null answer still gets a card.
                it.answer?.amount != "0"
            }?.forEach { fieldAnswer ->
                val binding =
                    TurnoverRowBinding.inflate(LayoutInflater.from(context), holder.binding.fieldCards, false)
                // If the scheme has no field for this question id, the icon is left as the layout
                // sets it.
                val field = report.scheme.getTurnoverField(fieldAnswer.questionId)
                field?.let {
                    binding.fieldIcon.setImageDrawable(
                        context.getDrawable(
                            it.getIconRes(
                                context
                            )
                        )
                    )
                }
                binding.fieldValue.text = fieldAnswer.answer?.formattedValue
                // The delta text is set only when the report has a previous-period delta for this
                // question.
                report.deltaOfQuestion(fieldAnswer.questionId)?.previousPeriod?.let {
                    binding.delta.text = TurnoverDeadlineLine.formatDelta(context, it)
                }
                // Cards are inflated without attaching, so each one is added here exactly once.
                holder.binding.fieldCards.addView(binding.root)
            }
        }
    }
}
