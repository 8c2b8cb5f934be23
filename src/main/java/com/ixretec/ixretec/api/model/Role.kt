package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

import java.io.Serializable

/**
 * A role a community member can be given, e.g. when a signup request is accepted.
 */
data class Role(val id: String, val name: String) : ContentComparable, Serializable {

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Role && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
