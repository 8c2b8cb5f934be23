package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Row of the resources table: one directory or file of the document library, flattened from a
 * Resource so it can be cached. parent is the id of the containing directory.
 */
@Entity(tableName = "resources")
class GenericResource {
    @PrimaryKey
    var id: String = ""
    var name: String? = null
    var createdAt: Date? = null
    var company: Company? = null
    var account: Account? = null
    var parent: String? = null
    var childCount: Int? = null
    var targets: QuickList? = null
    var size: Int? = null
    var mimeType: String? = null
    var url: String? = null
    var resizedUrl: String? = null
    var resizedUrlSmall: String? = null
    var resizedUrlLarge: String? = null
    var resourceType: Resource.ResourceTypeEnum? = null
}
