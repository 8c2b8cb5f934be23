/*
 * Describes a request form that Room keeps in the request_forms table and that list code compares
 * as content. The form is identified by its id alone. Its questions, policies and cover image take
 * part in content comparison.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable
import android.content.Context

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

/**
 * A form of a request forms service: its questions, the policies to accept, and whether a
 * submission goes through an approval flow.
 */
@Entity(tableName = "request_forms")
data class RequestForm(
    @PrimaryKey val id: String,
    @field:SerializedName("service_id") val serviceId: String?,
    @field:SerializedName("community_id") val communityId: String?,
    val name: String,
    val summary: String?,
    val description: String?,
    val icon: String?,
    @field:SerializedName("cover_image") val coverImage: File,
    val questions: List<SurveyQuestion>?,
    val policies: List<String>,
    @field:SerializedName("is_approval_required") val isApprovalRequired: Boolean,
    val permissions: List<String>
) : ContentComparable, Serializable {

    /**
     * The result depends only on icon, through drawableForIcon.
     */
    fun getIconRes(context: Context): Int = drawableForIcon(icon)

    override fun areIdsEqual(other: ContentComparable): Boolean = other is RequestForm && other.id == id

    /**
     * Data class equality covers every constructor property, including the nested questions list
     * and cover image, so any change to them marks the form as changed.
     */
    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
