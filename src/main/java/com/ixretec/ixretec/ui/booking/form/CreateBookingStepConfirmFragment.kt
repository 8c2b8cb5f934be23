/*
 * Shows the final confirmation step of booking creation, using the CreateBookingViewModel held by
 * the parent fragment. onViewCreated attaches observers to the bookable object, the account, the
 * selected slot, the price and the survey answers. Each observer rewrites only its own part of the
 * layout whenever its source emits, so the order in which values arrive does not matter. The step
 * has no inputs of its own, so it reports validation success at once.
 */
package com.ixretec.ixretec.ui.booking.form

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.binding.BookingDetailBinding as BookingCreateStepConfirmBinding
import app.form2.FormStepFragment
import app.binding.TurnoverReportRowBinding
import com.ixretec.ixretec.ui.survey.SurveyAnswerTextFormatter
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator
import app.ui2.findViewsByTag
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding

class CreateBookingStepConfirmFragment : FormStepFragment<CreateBookingViewModel>(R.layout.booking_create_step_confirm, R.id.nav_booking) {

    private val binding by viewBinding(BookingCreateStepConfirmBinding::bind)

    override fun getViewModelClass(): Class<CreateBookingViewModel> = CreateBookingViewModel::class.java

    override fun createViewModel(): CreateBookingViewModel {
        // The ViewModel is scoped to the parent fragment, so every form step reads the same
        // instance. This requires the fragment to be hosted inside a parent fragment.
        return ViewModelProvider(requireParentFragment(), defaultViewModelProviderFactory)
            .get(getViewModelClass())
    }

    override fun addValidationListener(listener: Validator.ValidationListener) {
        // Success is signalled immediately, which lets the form advance past this step without any
        // checks.
        listener.onValidationSucceeded()
    }

    override fun resetValidation() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bookableFlow.asLiveData().observe(viewLifecycleOwner, Observer { value ->
            binding.bookableObjectName.text = HtmlUtils.fromHtmlWithBullets(value.name)

            // Both a null policy and an empty policy hide the notice box.
            if (value.policy.isNullOrEmpty()) {
                binding.noticePolicy.hide()
            } else {
                binding.noticePolicy.show()
                binding.noticePolicyText.setText(HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(value.policy)))
            }
            // The expression `?.isEmpty() != false` is true when the note is null or empty, and
            // both cases hide the note box.
            if (value.note?.isEmpty() != false) {
                binding.noticeNote.hide()
            } else {
                binding.noticeNote.show()
                binding.noticeNoteText.setText(HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(value.note)))
            }
        })
        viewModel.account.observe(viewLifecycleOwner, Observer { account ->
            val company = account.getCompany(account.activeCompany)
            // The company is looked up by the account's active company. If no company is found,
            // the text reads as the name followed by " | " and an empty company name.
            binding.bookedBy.text = TextUtils.concat(HtmlUtils.fromHtmlWithBullets(account.name), " | ", HtmlUtils.fromHtmlWithBullets(company?.name ?: ""))
        })
        viewModel.selection.observe(viewLifecycleOwner, Observer { selected ->
            binding.time.text = selected?.date ?: ""
            binding.duration.text = selected?.duration ?: ""
            // The duration appears twice: in the time row and as the label of the pricing row.
            binding.pricingField.fieldLabel.text = selected?.duration ?: ""
        })
        viewModel.price.observe(viewLifecycleOwner, Observer { value ->
            binding.pricingField.fieldIcon.hide()
            // When the whole price value is null, the calculated amount counts as empty, so the
            // entire pricing row is hidden.
            if (value?.calculated.isNullOrEmpty()) {
                binding.pricingField.root.hide()
            } else {
                binding.pricingField.root.show()
                binding.pricingField.fieldValue.text = value?.calculated
                binding.pricingField.fieldValueDescription.text = value?.rate ?: ""
            }

            // The info group is shown only for a non-null, non-empty indication. A null price, a
            // null indication or an empty indication all hide it.
            if (value?.indication?.isNotEmpty() != true) {
                binding.pricingInfoGroup.hide()
            } else {
                binding.pricingInfo.text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(value?.indication ?: ""))
                binding.pricingInfoGroup.show()
            }
        })
        viewModel.questions.observe(viewLifecycleOwner, Observer { questions ->
            if (questions != null) {
                // Remove the rows of an earlier emission before adding the current ones
                binding.reportTable.findViewsByTag("turnover_question_row").forEach { view -> binding.reportTable.removeView(view) }

                if (!questions.isEmpty()) {
                    questions.forEach { item ->
                        val question = item.question
                        val answer = item.answer
                        // Each row is inflated without a parent and then appended to the report
                        // table. The rows are found again later through the
                        // "turnover_question_row" tag.
                        val row = TurnoverReportRowBinding.inflate(layoutInflater)
                        row.fieldLabel.text = HtmlUtils.fromHtmlWithBullets(question.question)
                        // The formatter writes the answer text for this question into the row's
                        // value view.
                        SurveyAnswerTextFormatter.bindAnswer(requireContext(), question, answer, row.fieldValue)
                        binding.reportTable.addView(row.root)
                    }
                }
            }
        })
    }

    override fun getStepCount(): Int {
        return R.string.confirm
    }
}
