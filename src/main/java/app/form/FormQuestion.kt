/*
 * Holds a survey question with its answer and an optional error code, and compares items three
 * ways: by id, by whole content, and by a payload of changed fields.
 */
package app.form

import android.os.Bundle

import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.api.utils.ContentComparableChanges

data class FormQuestion(
    val id: String,
    val question: SurveyQuestion,
    val answer: SurveyAnswer,
    val error: Int?
) : ContentComparableChanges {

    companion object {}

    /**
     * Data-class equality, so every field, including error, must match.
     */
    override fun areContentsEqual(other: ContentComparable): Boolean = other == this

    override fun areIdsEqual(other: ContentComparable): Boolean = other is FormQuestion && other.id == id

    override fun getChangePayload(other: ContentComparable): Any? {
        return Bundle().apply {
            if (other is FormQuestion && other.answer != answer) {
                putSerializable("answer", other.answer)
            }
            if (other is FormQuestion && other.error != error) {
                // A null error is written as 0, so a change from error 5 to null puts error=0 into
                // the bundle.
                putInt("error", other.error ?: 0)
            }
        }.let {
            // Returns null when neither answer nor error differs, and also when other is not a
            // FormQuestion.
            if (it.size() == 0) null else it
        }
    }
}
