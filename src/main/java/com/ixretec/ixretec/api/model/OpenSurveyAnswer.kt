package com.ixretec.ixretec.api.model

/**
 * The text (or number, for a numeric question) given to an open question.
 */
class OpenSurveyAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.OPENSURVEYQUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.OPENSURVEYANSWER,
    var answer: String? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType)
