package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question answered with free text, short or long, or with a whole number, as [format] says.
 */
class OpenSurveyQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.OPENSURVEYQUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    val format: Format = Format.SHORT_TEXT
) : SurveyQuestion(id, type, title, explanation, order, required) {

    /**
     * The kind of input the question asks for.
     */
    enum class Format {
        @SerializedName("short_text") SHORT_TEXT,
        @SerializedName("long_text") LONG_TEXT,
        @SerializedName("numeric") NUMERIC,
    }

    /**
     * A required question needs a non-blank answer.
     */
    fun validate(answer: OpenSurveyAnswer): Int? =
        if (isRequired && answer.answer.isNullOrBlank()) R.string.error_required_field else null
}
