package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Currency

/**
 * A turnover scheme of a community: the turnover fields and further questions companies report
 * every [interval], in [currency].
 */
data class TurnoverScheme(
    val id: String,
    @field:SerializedName("community_id") val communityId: String,
    val currency: Currency,
    val interval: Interval,
    val name: String,
    val policy: String?,
    val status: Status,
    @field:SerializedName("turnover_fields") val turnoverFields: List<TurnoverField>?,
    @field:SerializedName("turnover_questions") val turnoverQuestions: List<SurveyQuestion>?
) : Serializable {

    /**
     * The turnover field that asks the question with this id, if the scheme has one.
     */
    fun getTurnoverField(questionId: String?): TurnoverField? = turnoverFields?.firstOrNull { it.id == questionId }

    enum class Interval(val value: String) {
        @SerializedName("weekly") WEEKLY("weekly"),
        @SerializedName("monthly") MONTHLY("monthly"),
        @SerializedName("quarterly") QUARTERLY("quarterly"),
        @SerializedName("yearly") YEARLY("yearly");

        override fun toString(): String = value

        companion object {
            @JvmStatic
            fun fromValue(value: String?): Interval? = values().firstOrNull { it.value == value }
        }
    }

    enum class Status(val value: String) {
        @SerializedName("active") ACTIVE("active"),
        @SerializedName("inactive") INACTIVE("inactive");

        override fun toString(): String = value

        companion object {
            @JvmStatic
            fun fromValue(value: String?): Status? = values().firstOrNull { it.value == value }
        }
    }
}
