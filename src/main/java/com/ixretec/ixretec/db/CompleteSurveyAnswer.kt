package com.ixretec.ixretec.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.RowAnswer
import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyQuestionType

/**
 * One stored answer of a survey submission. The answer kinds share this row: only the *_answer
 * column of the kind in answerType is filled (other_answer goes with single and multi choice).
 */
@Entity(tableName = "CompleteSurveyAnswer")
data class CompleteSurveyAnswer(
    @PrimaryKey val id: String,
    val questionType: SurveyQuestionType,
    val answerType: SurveyAnswer.AnswerTypeEnum,
    val questionId: String,
    val submissionId: String,
) {
    var open_answer: String? = null
    var single_answer: Int? = null
    var other_answer: String? = null
    var multi_answer: List<Int>? = null
    var rating_answer: List<RowAnswer>? = null
    var upload_answer: List<File>? = null
}
