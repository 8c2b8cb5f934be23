package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question answered with a start and an end date, with times of day when [includeTime] is set.
 */
class DateRangeQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.DATE_RANGE_QUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    @field:SerializedName("include_time") val includeTime: Boolean = false
) : SurveyQuestion(id, type, title, explanation, order, required) {

    /**
     * A required question needs a range, and a range may not end before it starts.
     */
    fun validate(answer: DateRangeAnswer): Int? {
        val range = answer.answer
        return when {
            range == null -> if (isRequired) R.string.error_required_field else null
            range.endDate.before(range.startDate) -> R.string.error_invalid_time_range
            else -> null
        }
    }
}
