package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The kind of a survey or form question. The serialized value is the name of the model class the
 * question is read into, and adapters use the ordinal as view type, so every constant needs a
 * view holder there.
 */
enum class SurveyQuestionType(val value: String) : Serializable {

    @SerializedName("OpenSurveyQuestion") OPENSURVEYQUESTION("OpenSurveyQuestion"),
    @SerializedName("SingleChoiceSurveyQuestion") SINGLECHOICESURVEYQUESTION("SingleChoiceSurveyQuestion"),
    @SerializedName("MultiChoiceSurveyQuestion") MULTICHOICESURVEYQUESTION("MultiChoiceSurveyQuestion"),
    @SerializedName("UploadSurveyQuestion") UPLOADSURVEYQUESTION("UploadSurveyQuestion"),
    @SerializedName("StarSurveyQuestion") STARSURVEYQUESTION("StarSurveyQuestion"),
    @SerializedName("MoneyQuestion") MONEYQUESTION("MoneyQuestion"),
    @SerializedName("TurnoverField") TURNOVERFIELD("TurnoverField"),
    @SerializedName("DateTimeQuestion") DATE_TIME_QUESTION("DateTimeQuestion"),
    @SerializedName("DateRangeQuestion") DATE_RANGE_QUESTION("DateRangeQuestion");

    override fun toString(): String = value
}
