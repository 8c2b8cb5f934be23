/*
 * Shows the first turnover reporting step: company details, report scheme, period and deadline,
 * with the turnover fields listed in a RecyclerView. The screen's data comes from
 * TurnoverReportingViewModel LiveData, which is observed with the view lifecycle. The handler and
 * adapter are created in onCreate, and the adapter is attached to the recycler in onViewCreated.
 * Validation runs on demand when setListener is called, not when fields change.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.binding.CompanyDetailsBinding as TurnoverWriteStepFieldsBinding
import app.form.SurveyAnswerHandler
import app.form.SurveyQuestionAdapter
import app.ui2.viewBinding
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator

class TurnoverFieldsStepFragment : TurnoverFormStepFragment() {

    private val binding: TurnoverWriteStepFieldsBinding by viewBinding(TurnoverWriteStepFieldsBinding::bind)

    /**
     * The listener is not kept. Validation runs right away, and only a success is reported back to
     * the listener.
     */
    override fun setListener(listener: Validator.ValidationListener) {
        if (viewModel.validateTurnoverFields()) {
            listener.onValidationSucceeded()
        } else {
            // This assumes the field list has already loaded. A null value throws here.
            val questions = viewModel.getTurnoverFields().value!!
            // Scroll to the first field that failed validation
            val errorIndex = questions.indexOfFirst { it.error != null }
            // indexOfFirst gives -1 when no field carries an error. In that case nothing scrolls,
            // and the listener is not told about the failure.
            if (errorIndex != -1) {
                formRecyclerView.smoothScrollToPosition(errorIndex)
            }
        }
    }

    override fun onStepShown() {
    }

    override val fieldId = R.string.title_turnover_reporting

    override fun getErrorState(): LiveData<ResourceText> {
        // The form title's value is ignored. The text is rebuilt from the current period each time
        // the title emits, so a change to the period alone does not update it, and a missing
        // period gives an empty name.
        return viewModel.getFormTitle().map {
            val period = viewModel.getPeriod().value
            ResourceText(R.string.turnover_reporting_form_title, period?.nameShort ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These must be set here, before onViewCreated uses them. The base class declares them
        // lateinit.
        formHandler = SurveyAnswerHandler(viewModel)
        formQuestionAdapter = SurveyQuestionAdapter(requireContext(), childFragmentManager, formHandler, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding delegate binds to the root of this inflated layout when it is first read.
        return inflater.inflate(R.layout.turnover_write_step_fields, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        formRecyclerView = binding.turnoverRecycler
        formRecyclerView.adapter = formQuestionAdapter

        viewModel.getCompany().observe(viewLifecycleOwner) {
            it?.let { company -> 
                binding.companyName.text = HtmlUtils.fromHtmlWithBullets(company.name)
                binding.companyAddress.text = HtmlUtils.fromHtmlWithBullets(company.addressLine)
                Profile.loadCompanyImage(requireContext(), company, binding.companyLogo, Profile.Size.MEDIUM)
            }
        }

        // Both this observer and the period observer write periodLong. Whichever one emits last
        // decides the shown text.
        viewModel.getOpenReport().observe(viewLifecycleOwner) { report ->
            report?.let {
                binding.scheme.text = HtmlUtils.fromHtmlWithBullets(report.scheme.name)
                binding.periodLong.text = report.period.nameLong
                binding.deadlineText.text = TurnoverDeadlineLine.formatDeadline(requireContext(), report.deadline,
                        report.status, TurnoverDeadlineLine.Size.FULL)
            }
        }

        viewModel.getPeriod().observe(viewLifecycleOwner) {
            it?.let { period ->
                binding.periodLong.text = period.nameLong
            }
        }

        // submitList hands the new field list to the adapter, which updates the rows.
        viewModel.getTurnoverFields().observe(viewLifecycleOwner) { turnoverFields ->
            formQuestionAdapter.submitList(turnoverFields)
        }
    }


    companion object {
        fun newInstance(): TurnoverFieldsStepFragment {
            return TurnoverFieldsStepFragment()
        }
    }
}
