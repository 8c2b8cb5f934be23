package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * A category issues are reported in. Categories form a tree through parentId; hasChildren is
 * worked out by the app from the whole list. Issues in a category with hasStatus carry a status,
 * and with the inactivity reminder the reporter is asked after inactivityReminderInterval days
 * without activity whether the issue is resolved.
 */
@Entity(tableName = "issue_categories")
data class IssueCategory(
    @PrimaryKey val id: String,
    @field:SerializedName("has_status") val hasStatus: Boolean,
    val visibility: Visibility,
    val name: String,
    val note: String?,
    @field:SerializedName("parent_id") val parentId: String?,
    @field:SerializedName("has_children") var hasChildren: Boolean,
    @field:SerializedName("is_inactivity_reminder_enabled") val isInactivityReminderEnabled: Boolean,
    @field:SerializedName("inactivity_reminder_interval") val inactivityReminderInterval: Long
) : Serializable {

    /**
     * Who can see the issues of this category: everyone in the community, or only the reporter
     * and the handlers.
     */
    enum class Visibility {
        @SerializedName("public") PUBLIC,
        @SerializedName("private") PRIVATE,
    }
}
