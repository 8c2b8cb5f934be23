/*
 * Carries a filled-in request form as the API returns it and as Room stores it in
 * request_submissions, with the form it was made from nested inside. List code matches two
 * submissions by id and redraws a submission when data class equality fails. isMySubmission is a
 * constructor property, so it is part of that equality: the same submission loaded once as the
 * user's own and once otherwise counts as changed content.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A filled-in request form, with its workflow status, the transitions the user may take and the
 * approval flow. [isMySubmission] is set locally for submissions loaded as the user's own.
 */
@Entity(tableName = "request_submissions")
data class RequestSubmission(
    @PrimaryKey val id: String,
    @field:SerializedName("community_id") val communityId: String?,
    @field:SerializedName("service_id") val serviceId: String?,
    @field:SerializedName("request_form") val requestForm: RequestForm,
    @field:SerializedName("submission_number") val submissionNumber: Int,
    @field:SerializedName("submission_prefix") val submissionPrefix: String?,
    @field:SerializedName("submission_prefix_number") val submissionPrefixNumber: String?,
    @field:SerializedName("submission_answers") val submissionAnswers: List<SurveyAnswer>?,
    val status: WorkflowStatus?,
    @field:SerializedName("created_at") val createdAt: Date,
    val account: Account,
    val company: Company,
    @field:SerializedName("filled_in_by_account") val filledInByAccount: Account?,
    @field:SerializedName("filled_in_by_company") val filledInByCompany: Company?,
    val permissions: List<String>,
    val transitions: List<WorkflowTransition>,
    @field:SerializedName("is_assigned") val isAssigned: Boolean,
    @field:SerializedName("approval_flow") val approvalFlow: List<WorkflowSubjectApprovalStep> = listOf(),
    @field:SerializedName("is_my_submission") var isMySubmission: Boolean = false
) : ContentComparable, Serializable {

    /**
     * Only the id decides identity, so a new status or new transitions keep the same item in a
     * list.
     */
    override fun areIdsEqual(other: ContentComparable): Boolean = other is RequestSubmission && other.id == id

    /**
     * Equality covers every constructor property, including the nested requestForm, answers and
     * approvalFlow, so any change to them marks the submission as changed.
     */
    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
