package com.ixretec.ixretec.api.model

/**
 * A block of a custom service page listing files to open or download.
 */
class FileContentBlock(
    type: ContentBlockType = ContentBlockType.FILES,
    val files: List<File> = emptyList()
) : ContentBlock(type)
