package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question answered by picking any number of options; [otherOptionEnabled] adds a free-text
 * "other" choice. New questions list their choices as plain texts in [multiChoiceGroup].
 */
class MultiChoiceSurveyQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.MULTICHOICESURVEYQUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    @field:SerializedName("multi_choice_group") val multiChoiceGroup: List<String>? = null,
    optionObjects: List<SurveyOption>? = null,
    @field:SerializedName("other_option_enabled") val otherOptionEnabled: Boolean = false,
    @field:SerializedName("other_option") val otherOption: SurveyOption? = null
) : SurveyQuestion(id, type, title, explanation, order, required) {

    @field:SerializedName("option_objects")
    val optionObjects: MutableList<SurveyOption> = optionObjects.orEmpty().toMutableList()

    /**
     * A required question needs at least one choice, and the "other" choice needs its text.
     */
    fun validate(answer: MultiChoiceSurveyAnswer): Int? = when {
        !isRequired -> null
        answer.answers.isEmpty() -> R.string.error_required_field
        answer.answers.contains(SurveyOption.OTHER_OPTION_ID) && answer.otherOptionValue.isNullOrBlank() -> R.string.error_required_field
        else -> null
    }
}
