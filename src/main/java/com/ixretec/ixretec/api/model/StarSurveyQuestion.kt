package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question that rates each of its rows with one to five stars.
 */
class StarSurveyQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.STARSURVEYQUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    @field:SerializedName("row_objects") val rowObjects: List<SurveyOption> = listOf()
) : SurveyQuestion(id, type, title, explanation, order, required) {

    /**
     * A required question needs a rating for every row.
     */
    fun validate(answer: RatingSurveyAnswer): Int? =
        if (isRequired && rowObjects.any { row -> answer.answers.none { it.row == row.id } }) R.string.error_required_field else null
}
