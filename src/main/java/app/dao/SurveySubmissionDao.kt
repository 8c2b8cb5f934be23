/*
 * Caches survey submissions and their answers in Room. saveSubmissions writes each submission,
 * then flattens its typed answers into CompleteSurveyAnswer rows that keep the answer value in one
 * column per answer kind. observeQuestionSubmissions reads those rows back joined with their
 * submissions. The clearing and the inserts run in one transaction.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import com.ixretec.ixretec.api.model.MultiChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.RatingSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.SurveySubmission
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.db.CompleteSurveyAnswer
import com.ixretec.ixretec.db.QuestionSubmissions

@Dao
@TypeConverters(ApiJsonConverter::class)
abstract class SurveySubmissionDao {
    @Query("SELECT * FROM SurveySubmission where messageID = :messageId")
    abstract fun observeSubmissions(messageId: String): LiveData<List<SurveySubmission>>

    /**
     * The list expands into IN (...). An empty list matches no rows. Each row is one stored answer
     * joined with its submission (questionID is a column of CompleteSurveyAnswer, not of
     * SurveySubmission).
     */
    @Query("SELECT * FROM SurveySubmission JOIN CompleteSurveyAnswer ON CompleteSurveyAnswer.submissionId = SurveySubmission.id where questionID in (:questionIds)")
    abstract fun observeQuestionSubmissions(questionIds: List<String>): LiveData<List<QuestionSubmissions>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSubmissions(submissions: List<SurveySubmission>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAnswers(answers: List<CompleteSurveyAnswer>)

    /**
     * Deletes the answers of every submission; saveSubmissions uses clearAnswersOf instead.
     */
    @Query("DELETE FROM CompleteSurveyAnswer")
    abstract fun clearAnswers()

    @Query("DELETE FROM CompleteSurveyAnswer where submissionId in (:submissionIds)")
    abstract fun clearAnswersOf(submissionIds: List<String>)

    @Transaction
    open fun saveSubmissions(submissions: List<SurveySubmission>) {
        // This clears only the stored answers of these submissions; answers belonging to
        // other submissions are kept.
        clearAnswersOf(submissions.map { it.id })
        insertSubmissions(submissions)
        submissions.forEach { submission ->
            val answers = submission.answers.map {
                // The !! on id and submissionId throws on a null value, which aborts the
                // transaction and rolls back everything this call has written. The row's
                // submissionId comes from the answer, not from the enclosing submission.
                CompleteSurveyAnswer(
                    id = it.id!!,
                    questionType = it.questionType,
                    answerType = it.answerType,
                    questionId = it.questionId,
                    submissionId = it.submissionId!!,

                    ).apply {
                    // Each answer kind fills only its own column, and single and multi choice also
                    // keep otherOptionValue in other_answer. An answer of any other kind is stored
                    // with every answer column left unset.
                    when (it) {
                        is OpenSurveyAnswer -> this.open_answer = it.answer
                        is SingleChoiceSurveyAnswer -> {
                            this.single_answer = it.answer
                            this.other_answer = it.otherOptionValue
                        }
                        is MultiChoiceSurveyAnswer -> {
                            this.multi_answer = it.answers
                            this.other_answer = it.otherOptionValue
                        }
                        is RatingSurveyAnswer -> {
                            this.rating_answer = it.answers
                        }
                        is UploadSurveyAnswer -> {
                            this.upload_answer = it.answers
                        }
                    }

                }
            }
            // The answers go in per submission with REPLACE, so an answer whose id is already
            // stored overwrites that row.
            insertAnswers(answers)

        }
    }
}
