package com.ixretec.ixretec.api.model

/**
 * A block of (HTML) text on a custom service page.
 */
class TextContentBlock(
    type: ContentBlockType,
    val text: String
) : ContentBlock(type)
