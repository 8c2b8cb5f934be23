package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A group of services in the service list, shown as a header; the "other" category collects the
 * services without one.
 */
data class ServiceCategory(
    val id: String?,
    val name: String?,
    val order: Int,
    @field:SerializedName("community_id") val communityId: String?,
    @field:SerializedName("is_other") val isOther: Boolean
) : ContentComparable, Serializable {

    override fun areIdsEqual(other: ContentComparable): Boolean = other is ServiceCategory && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
