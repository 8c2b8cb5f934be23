package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question answered with a date, and with a time of day too when [includeTime] is set.
 */
class DateTimeQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.DATE_TIME_QUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    @field:SerializedName("include_time") val includeTime: Boolean = false
) : SurveyQuestion(id, type, title, explanation, order, required) {

    /**
     * The pattern the answer is shown in: the date, followed by the time when it is included.
     */
    val dateFormat: String
        get() = if (includeTime) "dd-MM-yyyy HH:mm" else "dd-MM-yyyy"

    /**
     * A required question needs a date.
     */
    fun validate(answer: DateTimeAnswer): Int? =
        if (isRequired && answer.answer == null) R.string.error_required_field else null
}
