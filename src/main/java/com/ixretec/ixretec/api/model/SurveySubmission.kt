package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * One participant's filled-in survey of a message, with all its answers.
 */
@Entity(tableName = "SurveySubmission")
data class SurveySubmission(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "messageID") @field:SerializedName("message_id") val messageId: String? = null,
    @field:SerializedName("created_at") val createdAt: Date? = null,
    val company: Company? = null,
    val account: Account? = null,
    val answers: List<SurveyAnswer> = listOf()
) : Serializable
