/*
 * Holds answers to a subclass-supplied list of survey questions and merges them with per-question
 * validation errors into one list of FormQuestion state. Each save method builds a new answer for
 * its question type and swaps it into an immutable map, which reaches observers through
 * formQuestions. validateAnswers checks that list and writes its errors back into the same
 * combine. uploadAnswers sends pending files for upload questions and stores the returned remote
 * files in their place.
 */
package app.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.ixretec.ixretec.api.model.DateRangeAnswer
import com.ixretec.ixretec.api.model.DateRangeAnswerValue
import com.ixretec.ixretec.api.model.DateRangeQuestion
import com.ixretec.ixretec.api.model.DateTimeAnswer
import com.ixretec.ixretec.api.model.DateTimeQuestion
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.MoneyAnswerValue
import com.ixretec.ixretec.api.model.MultiChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.RatingSurveyAnswer
import com.ixretec.ixretec.api.model.RowAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.StarSurveyQuestion
import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.TurnoverField
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.api.model.UploadSurveyQuestion

import app.files.SuspendFileUploader
import upload.UploadedFile

import java.io.IOException
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

abstract class FormViewModel(
    private val fileUploader: SuspendFileUploader
) : ViewModel() {

    /**
     * The formQuestions initializer calls this once, on first read; equal consecutive question
     * lists are dropped before combining.
     */
    abstract fun questionsFlow(): Flow<List<SurveyQuestion>>

    private val answersState = MutableStateFlow<AnswersMap>(mapOf())
    val answersFlow = answersState.asStateFlow()
    /**
     * Reads the same state as answersFlow, collected in viewModelScope's context once the LiveData
     * has an active observer.
     */
    val answersLiveData: LiveData<AnswersMap> = answersFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Maps question id to the non-null result of that question's validate; written by
     * validateAnswers and read by formQuestions.
     */
    protected val validationErrors = MutableStateFlow<Map<String, Int?>>(mapOf())

    /**
     * Collection starts on first access and then runs eagerly; until questionsFlow emits, the
     * value stays the empty list, so validateAnswers returns true and uploadAnswers does nothing.
     */
    val formQuestions: StateFlow<List<FormQuestion>> by lazy {
        // A question with no stored answer gets a fresh answer from createInstance that is not
        // written to answersState; a null question id throws.
        combine(
            answersState,
            questionsFlow().distinctUntilChanged(),
            validationErrors
        ) { answersMap, questions, errors ->
            questions.map { question ->
                FormQuestion(
                    question.id!!,
                    question,
                    answersMap[question.id] ?: SurveyAnswer.createInstance(question),
                    errors[question.id]
                )
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
    }

    var uploadsEnabled = false

    init {
        resetAnswers()
    }


    private fun storeAnswer(answer: SurveyAnswer) {
        // The new answer takes the id of the one it replaces, so repeated saves keep one id; the
        // first save copies null.
        answer.id = answersFlow.value[answer.questionId]?.id
        // A new map is assigned instead of mutating the current one, so maps already handed to
        // collectors never change.
        answersState.value = answersFlow.value.toMutableMap().apply {
            put(answer.questionId, answer)
        }
    }

    @Throws(IOException::class)
    protected suspend fun uploadAnswers(companyId: String) {
        // Iterates the list as it stands at the call; uploads run one at a time, and a failure
        // leaves earlier questions already saved and later ones untouched.
        formQuestions.value.forEach {
            val question = it.question
            if (question is UploadSurveyQuestion) {
                val answer = it.answer as UploadSurveyAnswer
                val files = answer.filesToUpload.toMutableList()
                // A null result from the uploader aborts the whole call with IOException.
                val remoteFiles = files.map { file ->
                    (fileUploader.upload(file, companyId)
                        ?: throw IOException("Error uploading file")).file
                }
                // The local files are cleared from filesToUpload and the returned remote files are
                // appended to the answers already saved, in the same order.
                saveUploadAnswer(question, listOf(), answer.answers.orEmpty() + remoteFiles)
            }
        }
    }

    fun validateAnswers(): Boolean {
        // Each answer is cast to the type matching its question, which holds for answers built by
        // the save methods; unlisted question types never report an error.
        val errors = formQuestions.value.mapNotNull {
            val question = it.question
            val answer = it.answer
            val message = when (question) {
                is OpenSurveyQuestion -> question.validate(answer as OpenSurveyAnswer)
                is SingleChoiceSurveyQuestion -> question.validate(answer as SingleChoiceSurveyAnswer)
                is MultiChoiceSurveyQuestion -> question.validate(answer as MultiChoiceSurveyAnswer)
                is StarSurveyQuestion -> question.validate(answer as RatingSurveyAnswer)
                is TurnoverField -> question.validate(answer as MoneyAnswer)
                is UploadSurveyQuestion -> question.validate(answer as UploadSurveyAnswer)
                is DateTimeQuestion -> question.validate(answer as DateTimeAnswer)
                is DateRangeQuestion -> question.validate(answer as DateRangeAnswer)
                else -> null
            }
            message?.let { error ->
                it.id to error
            }
        }.associate { it }
        // Replaces the whole map, so errors fixed since the last call disappear, and the new set
        // reaches formQuestions through the combine.
        validationErrors.value = errors
        return errors.isEmpty()
    }

    /**
     * Every save builds a fresh answer, so fields from earlier saves are lost except the id copied
     * in storeAnswer.
     */
    fun saveSingleChoiceAnswer(question: SingleChoiceSurveyQuestion, rawAnswer: Int, otherAnswer: String?) {
        val answer = SurveyAnswer.createInstance(question) as SingleChoiceSurveyAnswer
        answer.answer = rawAnswer
        answer.otherOptionValue = otherAnswer
        storeAnswer(answer)
    }

    fun saveMultiChoiceAnswer(question: MultiChoiceSurveyQuestion, rawAnswer: Set<Int>, otherAnswer: String?) {
        val answer = SurveyAnswer.createInstance(question) as MultiChoiceSurveyAnswer
        answer.answers = rawAnswer.toList()
        answer.otherOptionValue = otherAnswer
        storeAnswer(answer)
    }

    fun saveOpenAnswer(question: OpenSurveyQuestion, rawAnswer: String) {
        val answer = SurveyAnswer.createInstance(question) as OpenSurveyAnswer
        answer.answer = rawAnswer
        storeAnswer(answer)
    }

    /**
     * Called with defaults, it stores an answer with no pending and no saved files.
     */
    fun saveUploadAnswer(question: UploadSurveyQuestion, rawAnswer: List<UploadedFile> = listOf(),
                         alreadySaved: List<File> = listOf()) {
        val answer = SurveyAnswer.createInstance(question) as UploadSurveyAnswer
        answer.filesToUpload = rawAnswer
        answer.answers = alreadySaved
        storeAnswer(answer)
    }

    fun saveTurnoverAnswer(question: TurnoverField, rawAnswer: Number, formattedAnswer: String) {
        val answer = SurveyAnswer.createInstance(question) as MoneyAnswer
        // The number is kept as its string form, e.g. 1250.5 becomes "1250.5", beside the
        // formatted text and the question's currency.
        answer.answer = MoneyAnswerValue("", question.currency, formattedAnswer, rawAnswer.toString())
        storeAnswer(answer)
    }

    fun saveStarAnswer(question: StarSurveyQuestion, rawAnswer: Map<Int, RowAnswer>) {
        val answer = SurveyAnswer.createInstance(question) as RatingSurveyAnswer
        // Row keys are dropped; rows follow the map's iteration order.
        answer.answers = rawAnswer.values.toList()
        storeAnswer(answer)
    }

    fun saveDateTimeAnswer(question: DateTimeQuestion, date: Date?) {
        val answer = SurveyAnswer.createInstance(question) as DateTimeAnswer
        answer.answer = date
        storeAnswer(answer)
    }

    fun saveDateRangeAnswer(question: DateRangeQuestion, rawAnswer: DateRangeInput) {
        val answer = SurveyAnswer.createInstance(question) as DateRangeAnswer
        // Both ends are needed: with only a start or only an end, the stored value is null.
        answer.answer = rawAnswer.run {
            start?.let { start ->
                end?.let { end ->
                    DateRangeAnswerValue(start, end)
                }
            }
        }
        storeAnswer(answer)
    }

    /**
     * Replaces all answers; when two share a questionId the later one wins. Errors and
     * uploadsEnabled are unchanged.
     */
    protected fun loadAnswers(answers: List<SurveyAnswer>) {
        answersState.value = answers.associateBy { it.questionId }
    }

    /**
     * Leaves validationErrors as they are, so old errors stay on formQuestions until the next
     * validateAnswers.
     */
    fun resetAnswers() {
        answersState.value = mapOf()
        uploadsEnabled = false
    }
}

/**
 * The answers of a form, keyed by question id.
 */
typealias AnswersMap = Map<String, SurveyAnswer>
