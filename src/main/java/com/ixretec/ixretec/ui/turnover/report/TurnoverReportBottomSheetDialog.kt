/*
 * Shows one turnover report in a bottom sheet that opens fully expanded. When the view is created,
 * it passes the report id from the navigation arguments to a view model scoped to the nav_turnover
 * graph and observes that view model's report LiveData. Each emission that carries data rebuilds
 * the whole view: the period, the deadline, the turnover fields, the reporter, the latest revision
 * and one table row per scheme question. Each row's answer is formatted by its type. The binding
 * exists only between onCreateView and onDestroyView, and tapping the editor's name navigates to
 * the revisions sheet.
 */
package com.ixretec.ixretec.ui.turnover.report

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.binding.TurnoverReportBinding
import app.binding.TurnoverReportRowBinding
import app.datetime.DateTimeUtils
import filelist.FileListLines
import app.ui2.findViewsByTag
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale
import turnover.ReportArgs
import turnover.TurnoverFieldAdapter

/**
 * A [BaseBottomSheetDialogFragment] showing a single turnover report with its answers and revisions.
 */
@dagger.hilt.android.AndroidEntryPoint(com.google.android.material.bottomsheet.BottomSheetDialogFragment::class)
class TurnoverReportBottomSheetDialog : Hilt_TurnoverReportBottomSheetDialog(), Observer<Resource<TurnoverReport>> {

    /**
     * Supplies reportId, which is read once in onViewCreated.
     */
    val args by navArgs<ReportArgs>()

    /**
     * Scoped to the nav_turnover back-stack entry, so the instance and its loaded report survive
     * view recreation while that graph stays on the back stack.
     */
    val viewModel by navGraphViewModels<TurnoverReportViewModel>(R.id.nav_turnover) {
        defaultViewModelProviderFactory
    }

    /**
     * Non-null only between onCreateView and onDestroyView; renderReport dereferences it with !!,
     * which depends on the observer being bound to viewLifecycleOwner.
     */
    private var binding: TurnoverReportBinding? = null

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The design_bottom_sheet container can be found only once the dialog is shown, which is
        // why the behaviour is configured inside the show listener.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isFitToContents = true
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TurnoverReportBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadReport assigns the id only when it differs from the current one, so a recreated view
        // with the same id reuses the already loaded value instead of refetching.
        viewModel.loadReport(args.reportId)
        viewModel.report.observe(viewLifecycleOwner, this)
    }

    /**
     * Every emission re-renders everything, so renderReport must tolerate being called repeatedly
     * on the same view.
     */
    override fun onChanged(t: Resource<TurnoverReport>) = renderReport(t)

    private fun renderReport(t: Resource<TurnoverReport>) {
        // Emissions whose data is null leave the current view unchanged.
        val report = t.data ?: return
        val binding = binding!!

        // Only the first character is title-cased, so "q1" becomes "Q1" and the rest of the text
        // is kept as it is.
        binding.periodShort.text = report.period.nameShort.replaceFirstChar { it.titlecase() }
        binding.periodLong.text = report.period.nameMedium.replaceFirstChar { it.titlecase() }

        // Set on every render regardless of report.status.
        binding.statusIcon.isSelected = true

        // Show the deadline only if not passed
        if (!report.isDeadlinePassed) {
            binding.canEditGroup.show()
            binding.deadlineText.text = TurnoverDeadlineLine.formatDeadline(
                requireContext(), report.deadline, report.status, TurnoverDeadlineLine.Size.MEDIUM
            )
        } else {
            binding.canEditGroup.hide()
        }

        // Add the turnover fields
        val adapter = TurnoverFieldAdapter(report.scheme)
        // A new adapter is created on every render, so the field list is rebuilt rather than
        // diffed against the previous one.
        binding.turnoverFieldRecycler.adapter = adapter
        adapter.submitList(report.turnoverFieldAnswers)

        // The pattern is fixed to day-month-year with 24-hour time.
        binding.reported.text = DateTimeUtils
            .createLocalizedFormat("dd-MM-yyyy HH:mm")
            .format(report.createdAt)

        binding.company.text = HtmlUtils.fromHtmlWithBullets(report.company.name)

        // Falls back to the report's own account and company when no other party filled it in; in
        // that case report.account must be non-null, or the !! throws.
        val reporterAccount = report.filledInByAccount ?: report.account!!
        val reporterCompany = report.filledInByCompany ?: report.company

        binding.reporter.text = TextUtils.concat(
            HtmlUtils.fromHtmlWithBullets(reporterAccount.name),
            " | ",
            HtmlUtils.fromHtmlWithBullets(reporterCompany.name)
        )
        binding.scheme.text = HtmlUtils.fromHtmlWithBullets(report.scheme.name)

        if (!report.revisions.isNullOrEmpty()) {
            binding.revisionRow.show()

            // Only the first revision's account is shown; the remaining revisions are summarised
            // as a count.
            val revision = report.revisions[0]
            Profile.loadAccountImage(
                requireContext(),
                revision.account,
                binding.profileImage,
                Profile.Size.SMALL
            )
            val name = revision.account.name
            val summedName = when {
                // With three revisions, the label reads "<name> + 2"; with one revision, it reads
                // just the name.
                report.revisions.size > 1 -> name + " + " + (report.revisions.size - 1)
                else -> name
            }
            binding.userName.text = HtmlUtils.fromHtmlWithBullets(
                summedName
            )
            binding.editedByName.setOnClickListener { openRevisions() }

        } else {
            binding.revisionRow.hide()
        }

        // Add the questions table
        val inflater = LayoutInflater.from(requireContext())

        // Question rows from an earlier render are removed by their tag so that repeated emissions
        // don't duplicate the table; children without that tag stay in place.
        binding
            .reportTable
            .findViewsByTag("turnover_question_row")
            .forEach(binding.reportTable::removeView)

        // A null question list adds no rows.
        for (question in report.scheme.turnoverQuestions.orEmpty()) {
            val rowBinding = TurnoverReportRowBinding.inflate(inflater)
            rowBinding.fieldLabel.text = HtmlUtils.fromHtmlWithBullets(question.question)

            // The value is shown in the default locale; the answer is read with a period as its
            // decimal separator, whatever the locale.
            val valueFormat = NumberFormat
                .getInstance()
            val valueFormatNoDecimal = NumberFormat
                .getIntegerInstance(Locale.ROOT)

            // Only the first answer whose questionId matches is used; with no match, the row keeps
            // its inflated default value.
            report.turnoverQuestionAnswers
                ?.firstOrNull { it.questionId == question.id }
                ?.let { answer ->
                    when (answer) {
                        is OpenSurveyAnswer -> {
                            // This branch assumes every question answered by an OpenSurveyAnswer
                            // is an OpenSurveyQuestion, otherwise the cast throws. A null answer
                            // sets the text to null.
                            rowBinding.fieldValue.text =
                                if ((question as OpenSurveyQuestion).format == OpenSurveyQuestion.Format.NUMERIC) {
                                    answer.answer?.let { a ->
                                        when {
                                            // The integer parser stops at the decimal separator,
                                            // so fractions are dropped. For example, "1234.56"
                                            // becomes 1234, shown as "1,234" in an English locale.
                                            // An answer that is no number is shown as it is.
                                            a.isBlank() -> ""
                                            else -> valueFormatNoDecimal.parse(a, ParsePosition(0))?.let(valueFormat::format) ?: a
                                        }
                                    }
                                } else {
                                    answer.answer?.let { a ->
                                        HtmlUtils.fromHtmlWithBullets(a)
                                    }
                                }
                        }
                        is UploadSurveyAnswer -> {
                            // Builds a line of file entries from the answer's filesToUpload, with
                            // a no-op callback for each file.
                            rowBinding.fieldValue.text = FileListLines.fileListLine {
                                context = { requireContext() }
                                files = { answer.filesToUpload }
                                // Clicking a file does nothing here
                                fileCallback = { { _ -> } }
                            }
                            // Lets link spans in the file line respond to taps.
                            rowBinding.fieldValue.movementMethod = LinkMovementMethod.getInstance()
                        }
                        is MoneyAnswer -> {
                            // A null money value leaves the row's value unchanged.
                            answer.answer?.let { money -> rowBinding.fieldValue.text = money.formattedValue }
                        }
                    }
                }

            // Rows are appended after the existing children, in the order of the scheme's
            // questions.
            binding.reportTable.addView(rowBinding.root)
        }
    }

    private fun openRevisions() {
        // The action is resolved from the current destination, so this works only while this
        // dialog is the current destination.
        findNavController().navigate(TurnoverReportDirections.revisionsDirections())
    }
}
