package com.ixretec.ixretec.api.model

import android.content.Context

import androidx.room.ColumnInfo

import com.ixretec.ixretec.api.utils.ContentComparable

import java.io.Serializable

/**
 * The category of a bookable, e.g. "Meeting room", with the name of its icon. Stored inside the
 * bookable row, the name is the category column.
 */
data class BookableCategory(
    @ColumnInfo(name = "category") val name: String,
    val icon: String? = null
) : ContentComparable, Serializable {

    /**
     * The drawable for [icon]; an unknown or missing icon gives the information icon.
     */
    fun getIconRes(context: Context): Int = drawableForIcon(icon)

    override fun areIdsEqual(other: ContentComparable): Boolean = other is BookableCategory && other.name == name

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
