/*
 * Drives the turnover reporting form. A selected report id loads the open report, and the period,
 * title, company and question list are all mapped from it. The form's questions are split into
 * turnover fields and other fields, and each group is validated separately. Submission sends every
 * current answer with the report's scheme and period. selectReport must run first, and the open
 * report must be observed so it has loaded before submitReport is called.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.files.SuspendFileUploader
import app.form.FormViewModel
import app.repository.AccountRepository
import app.repository.TurnoverRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.DateRangeAnswer
import com.ixretec.ixretec.api.model.DateRangeQuestion
import com.ixretec.ixretec.api.model.DateTimeAnswer
import com.ixretec.ixretec.api.model.DateTimeQuestion
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.RatingSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.StarSurveyQuestion
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.SurveySubmissionRequest
import com.ixretec.ixretec.api.model.TurnoverField
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReportSubmission
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.api.model.UploadSurveyQuestion
import com.ixretec.ixretec.mvp.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged as distinctFlow

@HiltViewModel
class TurnoverReportingViewModel @Inject constructor(
    fileUploader: SuspendFileUploader,
    private val turnoverRepository: TurnoverRepository,
    accountRepository: AccountRepository
) : FormViewModel(fileUploader) {

    /**
     * Root of the chain: every report-derived LiveData updates when this id changes.
     */
    private val selectedReportId = MutableLiveData<TurnoverIdentifier>()

    /**
     * switchMap drops the previous report's LiveData and follows the repository's LiveData for the
     * new id.
     */
    private val openReportLiveData =
        selectedReportId.switchMap { turnoverRepository.getOpenTurnoverReport(it) }

    private val periodLiveData = openReportLiveData.map(PeriodMapper)

    /**
     * The form is built from this flow, so its questions follow QuestionListMapper's order:
     * turnover fields first.
     */
    override fun questionsFlow(): Flow<List<SurveyQuestion>> =
        openReportLiveData.map(QuestionListMapper).asFlow()

    private val formTitleLiveData = periodLiveData.map(FormTitleMapper)

    private val companyLiveData = openReportLiveData.map(CompanyMapper)

    /**
     * distinctUntilChanged stops re-emission when an answer change leaves the list of money
     * answers equal, such as an edit to a text answer.
     */
    private val moneyAnswersLiveData = answersLiveData.map(MoneyAnswerMapper).distinctUntilChanged()

    private val nonMoneyAnswersLiveData = answersLiveData.map(NonMoneyAnswerMapper)

    /**
     * distinctFlow drops upstream lists whose filtered result equals the previous one. The
     * LiveData collects within viewModelScope's context.
     */
    private val turnoverFieldsLiveData =
        TurnoverFieldFlow(formQuestions).distinctFlow()
            .asLiveData(viewModelScope.coroutineContext)

    private val nonTurnoverFieldsLiveData =
        NonTurnoverFieldFlow(formQuestions).distinctFlow()
            .asLiveData(viewModelScope.coroutineContext)

    private val accountLiveData = accountRepository.myAccountFlow
        .asLiveData(viewModelScope.coroutineContext)

    val account: LiveData<Account>
        get() = accountLiveData

    fun getOpenReport() = openReportLiveData

    fun getPeriod() = periodLiveData

    fun getFormTitle() = formTitleLiveData

    fun getCompany() = companyLiveData

    fun getMoneyAnswers() = moneyAnswersLiveData

    fun getTurnoverFields() = turnoverFieldsLiveData

    fun getNonTurnoverFields() = nonTurnoverFieldsLiveData

    // Reloads the report when another one is selected or when a reload is forced
    fun selectReport(reportId: TurnoverIdentifier, hasExtras: Boolean) {
        // The same id with hasExtras false does nothing, so entered answers are kept. Setting the
        // value, even to an equal id, makes switchMap fetch the report again.
        if (selectedReportId.value != reportId || hasExtras) {
            selectedReportId.value = reportId
            // Answers are reset after the new id is set, whenever a reload happens.
            resetAnswers()
        }
    }

    fun submitReport(): LiveData<Resource<TurnoverReport>> {
        // The switchMap result only receives values while it is observed, so this needs an active
        // observer of getOpenReport and a loaded report; otherwise !! throws.
        val openReport = openReportLiveData.value!!
        val answers = answersFlow.value!!

        // All answers are sent, both money answers and other answers, in the map's value order.
        return turnoverRepository.saveReport(
            openReport.scheme,
            openReport.period,
            TurnoverReportSubmission(SurveySubmissionRequest(answers.values.toList()))
        )
    }

    fun validateTurnoverFields(): Boolean {
        val errors = mutableMapOf<String, Int>()

        for (question in formQuestions.value) {
            if (question.question is TurnoverField) {
                // Every TurnoverField answer is cast to MoneyAnswer, and any other answer type
                // makes the cast throw. A non-null Int result is stored under the question's id.
                question.question.validate(question.answer as MoneyAnswer)?.let {
                    errors[question.id] = it
                }
            }
        }

        // This replaces the whole error map, so errors set earlier by validateOtherFields are
        // cleared.
        validationErrors.value = errors

        return errors.isEmpty()
    }

    fun validateOtherFields(): Boolean {
        val errors = mutableMapOf<String, Int>()

        for (question in formQuestions.value) {
            if (question.question !is TurnoverField) {
                // Each question type is validated against its matching answer class; question
                // types not listed give no error.
                val error = when (question.question) {
                    is OpenSurveyQuestion -> question.question.validate(question.answer as OpenSurveyAnswer)
                    is SingleChoiceSurveyQuestion -> question.question.validate(question.answer as SingleChoiceSurveyAnswer)
                    is MultiChoiceSurveyQuestion -> question.question.validate(question.answer as MultiChoiceSurveyAnswer)
                    is StarSurveyQuestion -> question.question.validate(question.answer as RatingSurveyAnswer)
                    is UploadSurveyQuestion -> question.question.validate(question.answer as UploadSurveyAnswer)
                    is TurnoverField -> question.question.validate(question.answer as MoneyAnswer)
                    is DateTimeQuestion -> question.question.validate(question.answer as DateTimeAnswer)
                    is DateRangeQuestion -> question.question.validate(question.answer as DateRangeAnswer)
                    else -> null
                }

                error?.let {
                    errors[question.id] = it
                }
            }
        }

        // Like validateTurnoverFields, this overwrites all earlier errors, so the two checks are
        // meant to run one step at a time, not combined.
        validationErrors.value = errors

        return errors.isEmpty()
    }
}
