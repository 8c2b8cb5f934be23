/*
 * Shows the view model's non-turnover survey questions in a list and checks them before the form
 * step can advance. onCreate builds the answer handler and adapter, onViewCreated attaches that
 * adapter to the recycler and feeds it each question list the view model emits, and setListener
 * runs validation on demand.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TurnoverQuestionsBinding as TurnoverWriteStepQuestionsBinding
import app.form.SurveyAnswerHandler
import app.form.SurveyQuestionAdapter
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator

class TurnoverWriteStepQuestionsFragment : TurnoverFormStepFragment() {
    companion object {
        fun newInstance(): TurnoverWriteStepQuestionsFragment {
            return TurnoverWriteStepQuestionsFragment()
        }
    }

    /**
     * Validation runs at once rather than storing the listener; on failure the listener gets no
     * call at all.
     */
    override fun setListener(listener: Validator.ValidationListener) {
        if (!viewModel.validateOtherFields()) {
            // The non-null assertion throws if the questions have not been emitted yet.
            val questions = viewModel.getNonTurnoverFields().value!!
            // Scroll to the first question that has an error
            val invalidIndex = questions.indexOfFirst { it.error != null }
            // indexOfFirst returns -1 when no question has an error, so there is then nothing to
            // scroll to.
            if (invalidIndex != -1) {
                formRecyclerView.scrollToPosition(invalidIndex)
            }
            return
        }
        listener.onValidationSucceeded()
    }

    override fun onStepShown() {
    }

    private val binding by viewBinding { inflated ->
        TurnoverWriteStepQuestionsBinding.bind(inflated)
    }

    override val fieldId = R.string.issue_add_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formHandler = SurveyAnswerHandler(viewModel)
        formQuestionAdapter =
            SurveyQuestionAdapter(
                requireContext(),
                childFragmentManager,
                formHandler,
                false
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
        formRecyclerView = binding.questionRecycler
        formRecyclerView.adapter = formQuestionAdapter
        // Tying the observer to the view lifecycle stops list updates once this view is destroyed.
        viewModel.getNonTurnoverFields().observe(viewLifecycleOwner) {
            formQuestionAdapter.submitList(it)
        }
    }


}
