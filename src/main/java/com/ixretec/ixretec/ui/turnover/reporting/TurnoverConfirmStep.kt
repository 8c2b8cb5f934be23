/*
 * Shows a read-only summary of the open turnover report and asks the user to tick a confirmation
 * checkbox, which the form validation checks. onCreate reads the scheme from the arguments and
 * builds the field adapter from it. onViewCreated then observes several view-model streams: the
 * open report, money answers, company, account and non-turnover fields. Each emission is written
 * straight into the bound layout. Question rows in the report table are rebuilt on every
 * non-turnover emission, and layout is re-requested after rows change.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.TurnoverScheme
import app.binding.TurnoverReportRowBinding
import app.binding.ReportDetailsBinding as TurnoverWriteStepConfirmBinding
import com.ixretec.ixretec.ui.survey.SurveyAnswerTextFormatter
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.annotation.Checked
import app.form.ValidatedFormFragment
import turnover.TurnoverFieldAdapter as FieldAdapter
import app.ui2.findViewsByTag
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding

class TurnoverConfirmStep : ValidatedFormFragment<TurnoverReportingViewModel>() {
    private val binding by viewBinding(TurnoverWriteStepConfirmBinding::bind)
    @Checked(messageResId = R.string.error_required_field) @Keep lateinit var confirmCheckbox: CheckBox
    private lateinit var turnoverScheme: TurnoverScheme

    private lateinit var fieldAdapter : FieldAdapter

    companion object {
        /**
         * Stores the scheme under "scheme", the key onCreate reads back with getSerializable. A
         * fragment built without this factory throws at the arguments!! in onCreate.
         */
        fun newInstance(scheme: TurnoverScheme) =
            TurnoverConfirmStep().apply {
                arguments = bundleOf("scheme" to scheme)
            }
    }

    override val viewModelClass = TurnoverReportingViewModel::class.java
    override val fieldId = R.string.confirmation
    /**
     * Requests layout of the table and marks the root view for layout, so rows added while the
     * step was not shown get measured again.
     */
    override fun onStepShown() {
        binding.reportTable.requestLayout()
        requireView().forceLayout()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        turnoverScheme = arguments!!.getSerializable("scheme") as TurnoverScheme
        // Created once per fragment instance, so the same adapter is reattached on every report
        // emission and keeps the list from submitList.
        fieldAdapter = FieldAdapter(turnoverScheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.turnover_write_step_confirm, container, false)
    }

    /**
     * A passing validation triggers nothing in this step.
     */
    override fun onValidationSucceeded() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the validator runs, because the lateinit field is unset until this
        // line.
        confirmCheckbox = binding.confirmCheckbox

        viewModel.getOpenReport().observe(viewLifecycleOwner) { report ->
            if (report != null) {
                binding.periodShort.text = report.period.nameShort.orEmpty()
                binding.periodLong.text = report.period.nameLong.orEmpty()

                // When the deadline has passed, the deadline text is left as it was and not
                // cleared.
                if (!report.isDeadlinePassed) {
                    binding.deadlineText.text = TurnoverDeadlineLine.formatDeadline(requireContext(),report.deadline, report.status, TurnoverDeadlineLine.Size.MEDIUM)
                }

                binding.turnoverFieldRecycler.adapter = fieldAdapter

                binding.scheme.text = HtmlUtils.fromHtmlWithBullets(report.scheme.name)

                // A null policy hides the view. Otherwise the view is shown with the HTML
                // converted and trailing whitespace trimmed.
                report.scheme.policy?.let { reportPolicy ->
                    binding.reportPolicy.show()
                    binding.reportPolicy.setText(HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(reportPolicy)))
                }?: binding.reportPolicy.hide()

            }
        }

        // Each emission replaces the adapter's whole list, then the wrapper is re-laid out for the
        // new row count.
        viewModel.getMoneyAnswers().observe(viewLifecycleOwner) { moneyAnswers ->
            fieldAdapter.submitList(moneyAnswers)
            binding.wrapper.requestLayout()
        }

        viewModel.getCompany().observe(viewLifecycleOwner) { company ->
            if (company != null) {
                val mapValue = HtmlUtils.fromHtmlWithBullets(company.name)
                binding.company.text = mapValue
                // The same formatted company name fills both the company label and the
                // confirm_report_check sentence.
                binding.confirmTextView.text = getString(R.string.confirm_report_check, mapValue)
            }
        }

        viewModel.account.observe(viewLifecycleOwner) { account ->
            if (account != null) {
                val iban = HtmlUtils.fromHtmlWithBullets(account.name)
                binding.reporter.text = TextUtils.concat(iban)
            }
        }

        // A null emission leaves the current rows in place. An empty list removes the tagged rows
        // and adds none.
        viewModel.getNonTurnoverFields().observe(viewLifecycleOwner) { answerRows ->
            if (answerRows != null) {
                // Remove the question rows added by a previous emission
                binding.reportTable.findViewsByTag("turnover_question_row").forEach {
                    binding.reportTable.removeView(it)
                }

                if (answerRows.isNotEmpty()) {
                    for (answerRow in answerRows) {
                        val question = answerRow.question
                        val answer = answerRow.answer

                        // Inflated without a parent, so the row is attached only by the addView
                        // below.
                        val reportRowBinding = TurnoverReportRowBinding.inflate(layoutInflater)
                        reportRowBinding.fieldLabel.text = HtmlUtils.fromHtmlWithBullets(question.question)

                         SurveyAnswerTextFormatter.bindAnswer(
                            requireContext(),
                            question,
                            answer,
                            reportRowBinding.fieldValue
                        )
                        
                        binding.reportTable.addView(reportRowBinding.root)
                    }
                    // Re-layout runs only when rows were added, not after a removal-only emission.
                    binding.reportTable.requestLayout()
                    requireView().forceLayout()
                }
            }
        }
    }
}
