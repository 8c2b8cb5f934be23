package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * An item of the file area, a directory or a file as [resourceType] says; read from JSON into
 * the class of its kind (ResourceAdapter). [parent] is the id of the containing directory, set
 * when the item is cached.
 */
open class Resource : ContentComparable, java.io.Serializable {
    var id: String? = null
    var name: String? = null
    @field:SerializedName("created_at")
    var createdAt: Date? = null
    var company: Company? = null
    var account: Account? = null
    var parent: String? = null
    var targets: QuickList? = null
    @field:SerializedName("resource_type")
    var resourceType: ResourceTypeEnum? = null

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Resource && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean =
        other is Resource && other.javaClass == javaClass && other.id == id && other.name == name &&
            other.createdAt == createdAt && other.resourceType == resourceType

    /**
     * The kinds of resources; the file list also shows each kind as a section header.
     */
    enum class ResourceTypeEnum : ContentComparable {
        @SerializedName("directory") DIRECTORY,
        @SerializedName("file") FILE;

        override fun areIdsEqual(other: ContentComparable): Boolean = other === this

        override fun areContentsEqual(other: ContentComparable): Boolean = other === this
    }
}
