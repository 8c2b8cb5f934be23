package com.ixretec.ixretec.api.model

import android.content.Context
import android.net.Uri

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A service of a community (turnover, request forms, footfall, custom pages, ...), as listed in
 * the menu and the service list. [config] holds the settings of its kind, [content] the blocks of
 * a custom service.
 */
@Entity(tableName = "services")
data class Service(
    @PrimaryKey val id: String,
    val name: String,
    @Embedded(prefix = "cat") val category: ServiceCategory,
    val cover: File?,
    val icon: String?,
    @field:SerializedName("service_type") val serviceType: String,
    @field:SerializedName("community_id") val communityId: String,
    val order: Int,
    val pinned: Boolean,
    @field:SerializedName("web_url") val webUrl: String?,
    var content: List<ContentBlock>?,
    val config: ServiceConfig?,
    @field:SerializedName("is_admin") val isAdmin: Boolean?,
    @field:SerializedName("is_editor") val isEditor: Boolean?,
    val permissions: List<String>?
) : ContentComparable, Serializable {

    fun getIconRes(context: Context): Int = drawableForIcon(icon)

    /**
     * The service's web address with the origin added, which opens the service in the app when
     * the navigation graph has a deep link for it. Empty when the service has no web address.
     */
    fun getDeeplink(origin: String): String =
        webUrl?.let { Uri.parse(it).buildUpon().appendQueryParameter("origin", origin).build().toString() } ?: ""

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Service && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
