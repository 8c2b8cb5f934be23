package com.ixretec.ixretec.api.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A store ban: who is banned, by which company, of what type and from [date] until [endDate].
 */
@Entity(tableName = "storebans")
data class Storeban(
    @PrimaryKey val id: String,
    @field:SerializedName("created_at") val createdAt: Date,
    @field:SerializedName("last_edit") val lastEdit: Date?,
    @field:SerializedName("last_activity") val lastActivity: Date?,
    @field:SerializedName("community_id") val communityId: String?,
    @field:SerializedName("service_id") val serviceId: String?,
    val content: String?,
    val company: Company,
    val account: Account,
    @field:SerializedName("banned_at_company") val bannedAtCompany: Company,
    val attachments: List<File>?,
    val date: Date,
    @field:SerializedName("end_date") val endDate: Date,
    @field:SerializedName("ban_type") val banType: BanType,
    @field:SerializedName("ban_type_label") val banTypeLabel: String?,
    val category: String?,
    @field:SerializedName("category_label") val categoryLabel: String?,
    @Embedded(prefix = "person_") val person: BannedPerson
) : ContentComparable {

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Storeban && other.id == id

    /**
     * Also compares the banned person, whose image counts as equal when the other has none.
     */
    override fun areContentsEqual(other: ContentComparable): Boolean =
        other is Storeban && other.copy(person = person) == this && person.areContentsEqual(other.person)
}
