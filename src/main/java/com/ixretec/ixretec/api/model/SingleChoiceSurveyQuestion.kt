package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question answered by picking one option; [otherOptionEnabled] adds a free-text "other" choice.
 * New questions (a poll in a message) list their choices as plain texts in [singleChoiceGroup].
 */
class SingleChoiceSurveyQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.SINGLECHOICESURVEYQUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    @field:SerializedName("single_choice_group") val singleChoiceGroup: List<String>? = null,
    optionObjects: List<SurveyOption>? = null,
    @field:SerializedName("other_option_enabled") val otherOptionEnabled: Boolean = false,
    @field:SerializedName("other_option") val otherOption: SurveyOption? = null
) : SurveyQuestion(id, type, title, explanation, order, required) {

    @field:SerializedName("option_objects")
    val optionObjects: MutableList<SurveyOption>? = optionObjects?.toMutableList()

    /**
     * A required question needs a choice, and the "other" choice needs its text.
     */
    fun validate(answer: SingleChoiceSurveyAnswer): Int? = when {
        !isRequired -> null
        answer.answer == null -> R.string.error_required_field
        answer.answer == SurveyOption.OTHER_OPTION_ID && answer.otherOptionValue.isNullOrBlank() -> R.string.error_required_field
        else -> null
    }
}
