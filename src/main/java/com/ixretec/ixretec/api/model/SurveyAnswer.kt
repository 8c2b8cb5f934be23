/*
 * Defines the base of all survey answers and a Gson adapter that reads JSON into the subclass its
 * "type" field names. On reading, the type string is mapped to an AnswerTypeEnum constant. That
 * constant's value is appended to this package's name to load the class reflectively. On writing,
 * each answer is serialized as its runtime class, so subclass fields are kept. createInstance
 * builds the empty answer that matches a question's kind, with no id or submission yet.
 */
package com.ixretec.ixretec.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.lang.reflect.Type

/**
 * Base of every answer to a survey or form question. Subclasses take these five values first and
 * then their own answer fields. Read from JSON, the concrete class is the one [answerType] names.
 */
@JsonAdapter(SurveyAnswer.TypeAdapter::class)
abstract class SurveyAnswer(
    var id: String?,
    @field:SerializedName("question_type") val questionType: SurveyQuestionType,
    @field:SerializedName("question_id") val questionId: String,
    @field:SerializedName("submission_id") val submissionId: String?,
    @field:SerializedName("type") val answerType: AnswerTypeEnum
) : Serializable {

    /**
     * The answer kinds; the serialized value is the name of the model class of that answer.
     */
    enum class AnswerTypeEnum(val value: String) : Serializable {
        /**
         * Each value must equal a class's simple name in this package, because deserialize loads
         * the class by that name; renaming a subclass breaks reading.
         */
        @SerializedName("OpenSurveyAnswer") OPENSURVEYANSWER("OpenSurveyAnswer"),
        @SerializedName("SingleChoiceSurveyAnswer") SINGLECHOICESURVEYANSWER("SingleChoiceSurveyAnswer"),
        @SerializedName("MultiChoiceSurveyAnswer") MULTICHOICESURVEYANSWER("MultiChoiceSurveyAnswer"),
        @SerializedName("UploadSurveyAnswer") UPLOADSURVEYANSWER("UploadSurveyAnswer"),
        @SerializedName("RatingSurveyAnswer") RATINGSURVEYANSWER("RatingSurveyAnswer"),
        @SerializedName("MoneyAnswer") MONEYANSWER("MoneyAnswer"),
        @SerializedName("DateTimeAnswer") DATE_TIME_ANSWER("DateTimeAnswer"),
        @SerializedName("DateRangeAnswer") DATE_RANGE_ANSWER("DateRangeAnswer");

        override fun toString(): String = value

        companion object {
            /**
             * Searches the constants one by one; unknown or null input gives null, which
             * deserialize turns into a JsonParseException.
             */
            @JvmStatic
            fun fromValue(value: String?): AnswerTypeEnum? = values().firstOrNull { it.value == value }
        }
    }

    /**
     * Reads an answer into the class its "type" names; writes each answer with all fields of its
     * own class.
     */
    class TypeAdapter : JsonDeserializer<SurveyAnswer>, JsonSerializer<SurveyAnswer> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SurveyAnswer {
            // A missing "type" key or a JSON null value yields null here, so, for example,
            // {"type": null} ends in the parse exception below.
            val type = json.asJsonObject.get("type")?.takeUnless { it.isJsonNull }?.asString
            val answerType = AnswerTypeEnum.fromValue(type)
                ?: throw JsonParseException("Unknown survey answer type: $type")
            // Takes the package of SurveyAnswer, so "MoneyAnswer" becomes
            // com.ixretec.ixretec.api.model.MoneyAnswer.
            val modelPackage = SurveyAnswer::class.java.name.substringBeforeLast('.')
            // Delegates to the context with the concrete class, so that class's own answer fields
            // are filled.
            return context.deserialize(json, Class.forName("$modelPackage.${answerType.value}"))
        }

        /**
         * Serializing with the runtime class rather than the declared base type writes the
         * subclass's answer fields, not only the five shared ones.
         */
        override fun serialize(src: SurveyAnswer, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src, src.javaClass)
    }

    companion object {
        /**
         * An empty answer of the kind that fits the question, not yet linked to a submission.
         */
        @JvmStatic
        fun createInstance(question: SurveyQuestion): SurveyAnswer {
            // The question must have an id; a null id throws NullPointerException here.
            val questionId = question.id!!
            val type = question.questionType
            // The when is exhaustive over SurveyQuestionType with no else branch, so adding a
            // question kind fails to compile until it gets an answer here.
            return when (type) {
                SurveyQuestionType.OPENSURVEYQUESTION ->
                    OpenSurveyAnswer(null, type, questionId, null, AnswerTypeEnum.OPENSURVEYANSWER)
                SurveyQuestionType.SINGLECHOICESURVEYQUESTION ->
                    SingleChoiceSurveyAnswer(null, type, questionId, null, AnswerTypeEnum.SINGLECHOICESURVEYANSWER)
                SurveyQuestionType.MULTICHOICESURVEYQUESTION ->
                    MultiChoiceSurveyAnswer(null, type, questionId, null, AnswerTypeEnum.MULTICHOICESURVEYANSWER)
                SurveyQuestionType.UPLOADSURVEYQUESTION ->
                    UploadSurveyAnswer(null, type, questionId, null, AnswerTypeEnum.UPLOADSURVEYANSWER)
                SurveyQuestionType.STARSURVEYQUESTION ->
                    RatingSurveyAnswer(null, type, questionId, null, AnswerTypeEnum.RATINGSURVEYANSWER)
                // Money and turnover-field questions share MoneyAnswer, which keeps the question's
                // own type, MONEYQUESTION or TURNOVERFIELD.
                SurveyQuestionType.MONEYQUESTION, SurveyQuestionType.TURNOVERFIELD ->
                    MoneyAnswer(null, type, questionId, null, AnswerTypeEnum.MONEYANSWER)
                SurveyQuestionType.DATE_TIME_QUESTION ->
                    DateTimeAnswer(null, type, questionId, null, AnswerTypeEnum.DATE_TIME_ANSWER)
                SurveyQuestionType.DATE_RANGE_QUESTION ->
                    DateRangeAnswer(null, type, questionId, null, AnswerTypeEnum.DATE_RANGE_ANSWER)
            }
        }
    }
}
