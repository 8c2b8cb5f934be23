package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

import java.io.Serializable

/**
 * One block of a custom service page. The subclass holds the content of its [type]: text, a
 * button, images or files.
 */
open class ContentBlock(val type: ContentBlockType) : ContentComparable, Serializable {

    /**
     * The kind of this block, which picks its layout.
     */
    fun contentType(): ContentBlockType = type

    override fun areIdsEqual(other: ContentComparable): Boolean = other === this

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
