package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The id of the chosen option, and the free text when that option is "other".
 */
class SingleChoiceSurveyAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.SINGLECHOICESURVEYQUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.SINGLECHOICESURVEYANSWER,
    var answer: Int? = null,
    @field:SerializedName("other_option_value") var otherOptionValue: String? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType)
