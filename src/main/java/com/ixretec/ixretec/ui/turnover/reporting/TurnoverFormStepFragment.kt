/*
 * Base for the turnover reporting step fragments. Through viewModelClass, each step gets
 * TurnoverReportingViewModel. It declares the recycler, answer handler and question adapter that
 * each subclass must assign before use. The validation callbacks do nothing here.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.form.SurveyAnswerHandler
import app.form.SurveyQuestionAdapter
import app.form.ValidatedFormFragment
import com.mobsandgeeks.saripaar.ValidationError

abstract class TurnoverFormStepFragment : ValidatedFormFragment<TurnoverReportingViewModel>() {

    /**
     * Reading any of these before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formRecyclerView: RecyclerView
    lateinit var formHandler: SurveyAnswerHandler
    lateinit var formQuestionAdapter: SurveyQuestionAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
	}

	override fun onValidationSucceeded() {
	}

	override fun onValidationFailed(errors: List<ValidationError>) {
	}

    /**
     * This class tells ValidatedFormFragment which view model type to provide.
     */
    override val viewModelClass = TurnoverReportingViewModel::class.java

}
