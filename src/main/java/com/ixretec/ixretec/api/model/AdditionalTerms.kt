package com.ixretec.ixretec.api.model

import app.ui.CheckableItem

import com.ixretec.ixretec.api.utils.ContentComparable

import java.io.Serializable

/**
 * An extra term a user has to accept: a community's signup terms (slug and HTML description), or
 * a policy of a request form (id, term and whether it is checked).
 */
data class AdditionalTerms(
    val id: String? = null,
    val term: String? = null,
    override val isChecked: Boolean? = null,
    val slug: String = "",
    val description: String = ""
) : ContentComparable, CheckableItem, Serializable {

    override fun areIdsEqual(other: ContentComparable): Boolean =
        other is AdditionalTerms && other.id == id && other.slug == slug

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
