package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The ids of the chosen options, and the free text when the "other" option is among them.
 */
class MultiChoiceSurveyAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.MULTICHOICESURVEYQUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.MULTICHOICESURVEYANSWER,
    answers: List<Int>? = null,
    @field:SerializedName("other_option_value") var otherOptionValue: String? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType) {

    var answers: List<Int> = answers ?: listOf()
}
