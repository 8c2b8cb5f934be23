/*
 * Handles survey submissions for a message, pairing SurveyApi with SurveySubmissionDao and
 * refreshing the parent message through MessagesApi. Saving a submission is network-only. On
 * success it calls fetchMessage, which downloads the message with its nested includes and stores
 * it, converted by CompleteMessageTransformer, into CompleteMessageDao on diskIO. Both read
 * methods are NetworkBoundResource objects. They serve the DAO's LiveData and refetch when the
 * cached list is null or empty, or when a reload is requested.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.dao.CompleteMessageDao
import app.dao.SurveySubmissionDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.SurveySubmission
import com.ixretec.ixretec.api.model.SurveySubmissionRequest
import com.ixretec.ixretec.api.services.MessagesApi
import com.ixretec.ixretec.api.services.SurveyApi
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.db.QuestionSubmissions
import com.ixretec.ixretec.mvp.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class SurveyRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val surveyApi: SurveyApi,
    private val surveyDao: SurveySubmissionDao,
    private val messagesApi: MessagesApi,
    private val messagesDao: CompleteMessageDao,
    private val msgTransformer: CompleteMessageTransformer
) {

    /**
     * Save a survey submission
     */
    fun saveSurveySubmission(
        message: Message,
        surveySubmission: SurveySubmissionRequest
    ): LiveData<Resource<SurveySubmission>> = object : NetworkOnlyResource<SurveySubmission>() {
        override fun createCall(): Call<SurveySubmission> =
            surveyApi.saveSurveySubmission(message.id, surveySubmission)

        // The returned submission is not stored directly. Instead the whole message is fetched
        // again, so its stored copy, including the survey fields, is refreshed.
        override fun onSuccess(data: SurveySubmission?) = fetchMessage(message.id)
    }.asLiveData()

    /**
     * Get the list of all user submissions of this survey
     */
    fun getSurveySubmissions(message: Message, reload: Boolean, include: String?): LiveData<Resource<List<SurveySubmission>>> =
        object : NetworkBoundResource<List<SurveySubmission>, List<SurveySubmission>>(appExecutors) {
            override fun loadFromDb(): LiveData<List<SurveySubmission>> = surveyDao.observeSubmissions(message.id)

            override fun createCall(): Call<List<SurveySubmission>> = surveyApi.getSubmissions(message.id, include)

            // An empty list counts as missing cache, so a survey with no submissions goes to the
            // network on every load.
            override fun shouldFetch(data: List<SurveySubmission>?): Boolean = data.isNullOrEmpty() || reload

            override fun saveCallResult(item: List<SurveySubmission>) {
                surveyDao.insertSubmissions(item)
            }

        }.asLiveData()

    /**
     * Get the submissions for the given questions of this survey
     */
    fun getSubmissionsOfSurvey(
        message: Message,
        questionIds: List<String>,
        reload: Boolean
    ): LiveData<Resource<List<QuestionSubmissions>>> =
        object : NetworkBoundResource<List<QuestionSubmissions>, List<SurveySubmission>>(appExecutors) {
            // The database is queried by question ids, while the network call fetches all of the
            // message's submissions with "answers" included. saveSubmissions stores these so the
            // question-based query can pick them up.
            override fun loadFromDb(): LiveData<List<QuestionSubmissions>>  =
                surveyDao.observeQuestionSubmissions(questionIds)

            override fun createCall(): Call<List<SurveySubmission>> =
                surveyApi.getSubmissions(message.id, "answers")

            override fun shouldFetch(data: List<QuestionSubmissions>?): Boolean = data.isNullOrEmpty() || reload

            override fun saveCallResult(item: List<SurveySubmission>) {
                surveyDao.saveSubmissions(item)
            }

        }.asLiveData()

    fun fetchMessage(msgId: String) {
        // A single request pulls the latest replies, interested users, registrations, poll votes,
        // survey questions, latest submissions and permissions.
        messagesApi.getMessage(msgId, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions")
            .enqueue(object : Callback<Message> {
                // Failures are silently dropped: no retry is made and the database keeps its
                // earlier copy.
                override fun onFailure(call: Call<Message>, t: Throwable) {
                }

                override fun onResponse(call: Call<Message>, response: Response<Message>) {
                    if (response.isSuccessful) {
                        // Conversion and insert run on the disk executor because Retrofit on
                        // Android delivers callbacks on the main thread.
                        appExecutors.diskIO().execute {
                            val message = msgTransformer.toCompleteMessage(response.body())
                            messagesDao.insert(message)
                        }
                    }
                }
            })
    }
}
