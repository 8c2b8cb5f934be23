package com.ixretec.ixretec.api.model

/**
 * The star rating given to each row of a star question.
 */
class RatingSurveyAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.STARSURVEYQUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.RATINGSURVEYANSWER,
    answers: List<RowAnswer>? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType) {

    var answers: List<RowAnswer> = answers ?: listOf()
}
