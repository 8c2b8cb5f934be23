/*
 * Loads a survey question from the message id kept in saved state, then loads every submission for
 * the questions of its survey and groups them per question for display. Data moves through a chain
 * of LiveData: the id starts a forced-refresh message load, the message becomes a Question, a
 * successful Question starts the submissions load, and the submissions are grouped by question id.
 * Each stage passes on the Resource status of the one before it.
 */
package com.ixretec.ixretec.ui.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.MessageRepository
import app.repository.SurveyRepository
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.db.QuestionSubmissions
import com.ixretec.ixretec.mvp.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SurveyResultsViewModel @Inject constructor(
  private val messageRepository: MessageRepository,
  val msgTransformer: CompleteMessageTransformer,
  private val surveyRepository: SurveyRepository,
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  //get the current step or 0 if there is none
  var currentStep: Int = 0

  //keep the messageId in the SavedStateHandle (which survives app death):
  private val messageId = savedStateHandle.getLiveData<String>("messageId")

  /**
   * switchMap drops the previous message source whenever the saved id changes, so only the load
   * for the latest id is observed.
   */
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
        // SUCCESS requires message data: q!! throws if the message is absent, while error and
        // loading keep whatever question exists.
        Resource.Status.SUCCESS -> Resource.success(q!!)
        Resource.Status.ERROR -> Resource.error(it.error!!, q)
        Resource.Status.LOADING -> Resource.loading(q)
      }
    }

  /**
   * Submissions are requested only after the question loads successfully. Loading, error or
   * data-less states map to an empty MutableLiveData that never emits, so the grouped results stay
   * silent until then.
   */
  private val submissions: LiveData<Resource<List<QuestionSubmissions>>> =
    questionResource.switchMap { res ->
      res?.data?.let { question ->
        if (res.status == Resource.Status.SUCCESS) {
          val qIds = question.survey.questions.map {
            // Every survey question must have an id; a null id throws here.
            it.id!!
          }
          surveyRepository.getSubmissionsOfSurvey(
            question,
            qIds,
            reload = true
          )
        } else {
          MutableLiveData()
        }
      } ?: MutableLiveData()
    }

  val submissionsByQuestion = submissions.map {
    //group the submissions by the question they answer
    val map = it.data?.groupBy { submission -> submission.questionId } ?: HashMap()

    when (it.status) {
      Resource.Status.SUCCESS -> Resource.success(map)
      Resource.Status.ERROR -> Resource.error(it.error!!, map)
      Resource.Status.LOADING -> Resource.loading(map)
    }
  }
}
