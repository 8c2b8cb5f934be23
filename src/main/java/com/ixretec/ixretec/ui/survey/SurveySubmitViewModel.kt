/*
 * Drives a stepped form for answering a survey: it loads the question from the message id kept in
 * saved state, gives the survey's questions to the form base class and sends the collected answers
 * as a submission. The id starts a forced-refresh message load, the message becomes a Question,
 * and the Question's survey supplies both the question list and the rule for showing results. The
 * step counter and the question count combine into a stepper for progress display.
 */
package com.ixretec.ixretec.ui.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.files.SuspendFileUploader
import app.form.FormViewModel
import app.repository.AccountRepository
import app.repository.MessageRepository
import app.repository.SurveyRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Survey
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.SurveySubmission
import com.ixretec.ixretec.api.model.SurveySubmissionRequest
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SurveySubmitViewModel @Inject constructor(
  fileUploader: SuspendFileUploader,
  private val messageRepository: MessageRepository,
  private val msgTransformer: CompleteMessageTransformer,
  private val surveyRepository: SurveyRepository,
  accountRepository: AccountRepository,
  savedStateHandle: SavedStateHandle
) : FormViewModel(fileUploader) {

  /**
   * current comes from currentStepFlow, which starts at 0, and total is the number of survey
   * questions.
   */
  data class FormStepper(
    val current: Int,
    val total: Int
  )

  //keep the messageId in the SavedStateHandle (which survives app death):
  private val messageId = savedStateHandle.getLiveData<String>("messageId")

  /**
   * Held as LiveData so it can be combined with the survey in showResults.
   */
  private val account = accountRepository.myAccountFlow.asLiveData(
    viewModelScope.coroutineContext
  )

  //watch the active company so we can react to changes in it:
  private val companyFlow = accountRepository.activeCompanyFlow
  /**
   * A null active company emits nothing, so observers keep the last id they received.
   */
  val companyName: LiveData<String> = companyFlow
    .mapNotNull { it?.id }
    .asLiveData(viewModelScope.coroutineContext)

  private val completeMessage = messageId.switchMap {
    messageRepository.getMessage(it, forceRefresh = true)
  }

  //turn the CompleteMessage into a Question:
  val questionResource: LiveData<Resource<Question>> =
    completeMessage.map {
      val q = it.data?.let { m ->
        msgTransformer.fromCompleteMessage(m) as Question
      }
      when (it.status) {
        Resource.Status.SUCCESS -> Resource.success(q!!)
        Resource.Status.ERROR -> Resource.error(it.error!!, q)
        Resource.Status.LOADING -> Resource.loading(q)
      }
    }

  //get the survey out of the Question:
  private val survey: LiveData<Survey?> =
    questionResource.map {
      // Null while the question has no data, such as during the first loading state.
      it.data?.survey
    }

  val uploads = formQuestions.asLiveData(viewModelScope.coroutineContext)

  /**
   * distinctUntilChanged skips repeated emissions that carry an equal survey, so the form is not
   * rebuilt for them. A null survey gives an empty list.
   */
  override fun questionsFlow(): Flow<List<SurveyQuestion>> {
    return survey.asFlow()
      .distinctUntilChanged()
      .map {
        it?.questions ?: listOf()
      }
  }

  val currentStepFlow = MutableStateFlow(0)

  /**
   * A change to either input produces a new stepper. For example, step 2 of a five-question survey
   * gives FormStepper(2, 5).
   */
  val stepper = combine(
    this@SurveySubmitViewModel.questionsFlow(),
    currentStepFlow
  ) { questions, currentStep ->
    FormStepper(currentStep, questions.size)
  }

  /**
   * True only when the survey and the account are both known, the survey's results are public and
   * the account's visibility is PRIVATE. A null on either side gives false.
   */
  val showResults = CombinedLiveData(
    survey,
    account
  ) { survey, account ->
    account != null && survey != null &&
    survey.resultsPublic && account.visibility == Account.Visibility.PRIVATE
  }

  /**
   * True once an answer has been given since the last reset or submission: the flag the answer
   * handler sets for every non-empty answer.
   */
  val hasChanged: Boolean
    get() = uploadsEnabled

  /**
   * Writes the same flag that hasChanged reads, so callers can mark the form as edited or clear
   * it.
   */
  fun setChanged(changed: Boolean) {
    uploadsEnabled = changed
  }

  /**
   * Builds the request from the current answer values. questionResource must already hold data, or
   * the !! calls throw. The returned LiveData comes from the repository.
   */
  fun submit(): LiveData<Resource<SurveySubmission>> {
    val submission = SurveySubmissionRequest(
      answersFlow.value.values.toList()
    )
    return surveyRepository.saveSurveySubmission(questionResource.value!!.data!!, submission)
  }
}
