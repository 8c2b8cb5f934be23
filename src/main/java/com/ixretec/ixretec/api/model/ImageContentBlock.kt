package com.ixretec.ixretec.api.model

/**
 * A block of a custom service page showing images, one page each.
 */
class ImageContentBlock(
    type: ContentBlockType = ContentBlockType.IMAGES,
    val files: List<File> = emptyList()
) : ContentBlock(type)
