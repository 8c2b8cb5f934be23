package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A discount a member submitted for approval, with its status and the transitions the user may
 * apply. mySubmission marks the submissions of the user's own company (the "mine" list), which
 * the API does not send.
 */
@Entity(tableName = "DiscountSubmission")
data class DiscountSubmission(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "service_id") @field:SerializedName("service_id") val serviceId: String,
    val title: String,
    val description: String,
    val terms: String?,
    @ColumnInfo(name = "created_at") @field:SerializedName("created_at") val createdAt: Date,
    @ColumnInfo(name = "expiration_date") @field:SerializedName("expiration_date") val expirationDate: Date?,
    @ColumnInfo(name = "from_member") @field:SerializedName("from_member") val fromMember: Company?,
    val status: WorkflowStatus?,
    val permissions: List<String> = emptyList(),
    val transitions: List<WorkflowTransition> = emptyList(),
    @ColumnInfo(name = "opt_id") @field:SerializedName("submission_id") val submissionId: String? = null,
    @ColumnInfo(name = "is_mine") var mySubmission: Boolean = false
) : ContentComparable {

    override fun areIdsEqual(other: ContentComparable): Boolean = other is DiscountSubmission && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
