package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * A booking of a bookable by an account for its company, from startDate to endDate (exclusive).
 * formattedDate and duration are the API's own texts for the booked period. approvalState is the
 * status column; it is null when the bookable needs no approval.
 */
@Entity(tableName = "bookings")
data class Booking(
    @PrimaryKey val id: String,
    @field:SerializedName("service_id") val serviceId: String,
    @field:SerializedName("community_id") val communityId: String,
    val bookable: Bookable,
    @ColumnInfo(name = "start") @field:SerializedName("start_date") val startDate: Date,
    @ColumnInfo(name = "end") @field:SerializedName("end_date") val endDate: Date,
    @ColumnInfo(name = "status") @field:SerializedName("status") val approvalState: ApprovalState?,
    @field:SerializedName("booking_prefix_number") val bookingPrefixNumber: String,
    @field:SerializedName("formatted_date") val formattedDate: String,
    val duration: String,
    val price: MoneyAnswerValue?,
    val account: Account,
    val company: Company,
    @field:SerializedName("booking_question_answers") val bookingAnswers: List<SurveyAnswer>?,
    val permissions: List<String> = emptyList()
) : ContentComparable, Serializable {

    /**
     * Where a booking stands in the approval flow of its bookable.
     */
    enum class ApprovalState(val value: String) {
        @SerializedName("approved") APPROVED("approved"),
        @SerializedName("pending") PENDING("pending"),
        @SerializedName("declined") DECLINED("declined"),
        @SerializedName("cancelled") CANCELLED("cancelled");

        override fun toString(): String = value
    }

    /**
     * The orders the API can sort bookings in; toString gives the sort_on value.
     */
    enum class Sort(val value: String) {
        CREATED("created_at"),
        START("start"),
        END("end");

        override fun toString(): String = value
    }

    /**
     * The last moment that still belongs to the booking, one millisecond before endDate. An
     * all-day booking ending at midnight thus shows its own last day.
     */
    val endDateInclusive: Date
        get() = Date(endDate.time - 1)

    /**
     * True while now lies between the start and the end of the booking.
     */
    fun isOngoing(): Boolean {
        val now = System.currentTimeMillis()
        return now >= startDate.time && now < endDate.time
    }

    /**
     * The approval state is shown when the bookable needs approval, and for a cancelled booking
     * whatever the bookable.
     */
    fun shouldShowApprovalState(): Boolean =
        approvalState != null && (bookable.isApprovalRequired || approvalState == ApprovalState.CANCELLED)

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Booking && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
