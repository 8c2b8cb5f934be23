package com.ixretec.ixretec.api.model

import upload.UploadedFile

/**
 * The uploaded files that answer an upload question. [filesToUpload] holds the picked local files
 * until they are uploaded; it stays on the device and is never sent.
 */
class UploadSurveyAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.UPLOADSURVEYQUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.UPLOADSURVEYANSWER,
    answers: List<File>? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType) {

    var answers: List<File> = answers ?: listOf()

    @Transient
    var filesToUpload: List<UploadedFile> = listOf()
}
