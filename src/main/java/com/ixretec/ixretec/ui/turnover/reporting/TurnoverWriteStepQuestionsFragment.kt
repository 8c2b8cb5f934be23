package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixretec.ixretec.databinding.TurnoverWriteStepQuestionsBinding
import app.form.SurveyAnswerHandler
import app.form.SurveyQuestionAdapter
import viewbinding.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator

class TurnoverWriteStepQuestionsFragment : BaseStepFragment2() {
    companion object {
        fun newInstance(): TurnoverWriteStepQuestionsFragment {
            return TurnoverWriteStepQuestionsFragment()
        }
    }

    /**
     * Success is reported only when the view model is valid; otherwise the listener is never
     * called and the list scrolls to the first error instead.
     */
    override fun validate(listener: Validator.ValidationListener) {
        if (!viewModel.isValid) {
            // Throws if questions has no value yet or the view model is another type.
            val questions = (viewModel as TurnoverReportingViewModel).questions.value!!
            // Scroll to the first question that has an error
            val invalidIndex = questions.indexOfFirst { it.error != null }
            // indexOfFirst gives -1 when no question has an error, so nothing scrolls.
            if (invalidIndex != -1) {
                recycler.scrollToPosition(invalidIndex)
            }
            return
        }
        listener.onValidationSucceeded()
    }

    override fun clearState() {
    }

    private val binding by viewBinding { inflated ->
        TurnoverWriteStepQuestionsBinding.bind(inflated)
    }

    override fun getTitleResId() = R.string.issue_add_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, because the adapter below is built from answerHandler.
        setAnswerHandler(SurveyAnswerHandler(viewModel))
        setAdapter(
            SurveyQuestionAdapter(
                requireContext(),
                childFragmentManager,
                answerHandler,
                false
            )
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.turnover_write_step_questions, container, false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setRecycler(binding.turnoverQuestionRecycler)
        // The adapter from onCreate outlives the view; observing with viewLifecycleOwner drops the
        // observer when the view is destroyed, so a recreated view never adds a second one.
        recycler.adapter = adapter
        (viewModel as TurnoverReportingViewModel).questions.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }
    }


}
