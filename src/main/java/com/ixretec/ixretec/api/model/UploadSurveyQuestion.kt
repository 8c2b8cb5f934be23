package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

/**
 * A question answered with uploaded files; it may accept images only, and one or more files.
 */
class UploadSurveyQuestion(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.UPLOADSURVEYQUESTION,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    @field:SerializedName("images_only") val isImagesOnly: Boolean = false,
    @field:SerializedName("allow_multiple") val isAllowMultiple: Boolean = false
) : SurveyQuestion(id, type, title, explanation, order, required) {

    /**
     * A required question needs an uploaded file or one waiting to be uploaded.
     */
    fun validate(answer: UploadSurveyAnswer): Int? =
        if (isRequired && answer.answers.isEmpty() && answer.filesToUpload.isEmpty()) R.string.error_required_field else null
}
