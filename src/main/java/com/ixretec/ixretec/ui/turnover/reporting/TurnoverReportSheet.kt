/*
 * Bottom sheet that summarises a turnover report. For each turnover field it shows the change from
 * the previous period, then an optional deadline note and a button that closes the sheet.
 * newInstance puts the report into the arguments. onCreate reads it back, and onViewCreated builds
 * the rows from it.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui2.hide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixretec.ixretec.api.model.TurnoverReport
import app.binding.TurnoverDeltaLargeBinding
import app.binding.TurnoverThankYouDialogBinding
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine

class TurnoverReportSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate only when arguments exist, so the sheet must be created with
     * newInstance before its view is built.
     */
    private lateinit var report: TurnoverReport

    private var _binding: TurnoverThankYouDialogBinding? = null
    /**
     * Throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            report = it.getSerializable(ARG_REPORT_ID) as TurnoverReport
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = TurnoverThankYouDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears earlier rows so that building the view again does not duplicate them.
        binding.turnoverDeltas.removeAllViews()
        // Only deltas that have a previous period get a row, and a null list counts as empty. For
        // example, three deltas with one lacking a previous period give two rows.
        val deltas = report.turnoverDeltas?.filter { it.previousPeriod != null } ?: listOf()
        if (deltas.isEmpty()) {
            // With no rows to show, the two lines are hidden as well.
            binding.line1.hide()
            binding.line2.hide()
        }
        for (delta in deltas) {
            val deltaBinding = TurnoverDeltaLargeBinding.inflate(layoutInflater)
            val turnoverField = report.scheme.getTurnoverField(delta.turnoverFieldId)
            // This assumes the scheme defines every field ID used by the deltas. A missing field
            // throws here.
            deltaBinding.deltaText.text = TurnoverDeadlineLine.formatDeltaDescription(requireContext(), turnoverField!!, delta.previousPeriod!!)
            deltaBinding.deltaNumber.text = TurnoverDeadlineLine.formatDelta(requireContext(), delta.previousPeriod)
            binding.turnoverDeltas.addView(deltaBinding.root)
        }

        // The deadline note appears only while the deadline has not passed.
        if (!report.isDeadlinePassed) {
            binding.deadlineText.text = TurnoverDeadlineLine.formatDeadline(requireContext(),
                    report.deadline, report.status, TurnoverDeadlineLine.Size.NOTE)
        } else {
            binding.deadlineText.hide()
        }
        binding.backToOverviewButton.setOnClickListener {

            dialog?.dismiss()
        }
    }

    companion object {
        private const val ARG_REPORT_ID = "report"

        fun newInstance(report: TurnoverReport): TurnoverReportSheet {
            val fragment = TurnoverReportSheet()
            fragment.arguments = bundleOf(ARG_REPORT_ID to report)
            return fragment
        }
    }
}
