/*
 * Stores a company's report for one scheme period as a Room row and compares it for list diffing.
 * The embedded scheme and period get the prefixes scheme_ and period_, which yields the scheme_id
 * and period_id key columns. areIdsEqual checks the same three parts as the primary key, and
 * areContentsEqual uses data-class equality.
 */
package com.ixretec.ixretec.api.model

import androidx.room.Embedded
import androidx.room.Entity

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * The turnover report of a company for one period of a scheme: open until filled in, or missed
 * once the deadline passed. [companyId] is set locally to the company the report was loaded for.
 */
@Entity(tableName = "turnover_reports", primaryKeys = ["scheme_id", "period_id", "company"])
data class TurnoverReport @JvmOverloads constructor(
    @Embedded(prefix = "scheme_") val scheme: TurnoverScheme,
    val deadline: Date,
    @Embedded(prefix = "period_") val period: TurnoverPeriod,
    val company: Company,
    val status: Status,
    val id: String? = null,
    val account: Account? = null,
    @field:SerializedName("filled_in_by_company") val filledInByCompany: Company? = null,
    @field:SerializedName("filled_in_by_account") val filledInByAccount: Account? = null,
    @field:SerializedName("created_at") val createdAt: Date? = null,
    @field:SerializedName("last_edit") val lastEdit: Date? = null,
    @field:SerializedName("turnover_field_answers") val turnoverFieldAnswers: List<MoneyAnswer>? = null,
    @field:SerializedName("turnover_question_answers") val turnoverQuestionAnswers: List<SurveyAnswer>? = null,
    @field:SerializedName("turnover_deltas") val turnoverDeltas: List<TurnoverDeltas>? = null,
    val revisions: List<Revision>? = null
) : ContentComparable, Serializable {

    /**
     * Declared in the body, so data-class equals, hashCode and copy leave it out: two reports that
     * differ only here count as equal, and copy() resets it to null.
     */
    @field:SerializedName("company_id")
    var companyId: String? = null

    /**
     * Worked out against the clock on each read. A deadline at this exact millisecond is not yet
     * passed, since before is strict.
     */
    val isDeadlinePassed: Boolean
        get() = deadline.before(Date())

    /**
     * The comparison with the previous period for the turnover field with this id.
     */
    fun deltaOfQuestion(questionId: String?): TurnoverDeltas? = turnoverDeltas?.firstOrNull { it.turnoverFieldId == questionId }

    /**
     * Any other type gives false.
     */
    override fun areIdsEqual(other: ContentComparable): Boolean =
        other is TurnoverReport && other.scheme.id == scheme.id && other.period.id == period.id && other.company.id == company.id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this

    enum class Status(val value: String) {
        @SerializedName("open") OPEN("open"),
        @SerializedName("filled_in") FILLED_IN("filled_in"),
        @SerializedName("missed_deadline") MISSED_DEADLINE("missed_deadline");

        override fun toString(): String = value

        companion object {
            /**
             * Looks up by wire string, and null or an unknown string gives null. JvmStatic lets
             * Java call Status.fromValue directly.
             */
            @JvmStatic
            fun fromValue(value: String?): Status? = values().firstOrNull { it.value == value }
        }
    }
}
