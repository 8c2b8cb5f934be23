/*
 * Models a signup request that is stored in the signup_requests Room table and read from JSON.
 * List diffing matches rows by id and treats any field change as changed content.
 */
package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * A request of [account] to join [toCompany] in the community [toCommunity].
 */
@Entity(tableName = "signup_requests")
data class SignupRequest(
    @PrimaryKey val id: String,
    @field:SerializedName("created_at") val createdAt: Date,
    val status: SignupRequestStatus,
    @field:SerializedName("to_company") val toCompany: Company,
    @field:SerializedName("to_community") val toCommunity: Company,
    val account: Account?
) : ContentComparable, Serializable {

    override fun areIdsEqual(other: ContentComparable): Boolean = other is SignupRequest && other.id == id

    /**
     * Data-class equality covers every constructor field, including status, so a status change
     * keeps the id match but marks the content as changed.
     */
    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
