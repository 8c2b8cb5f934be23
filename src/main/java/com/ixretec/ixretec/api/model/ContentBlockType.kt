package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The kinds of blocks a custom service page is made of.
 */
enum class ContentBlockType {
    @SerializedName("text") TEXT,
    @SerializedName("button") BUTTON,
    @SerializedName("images") IMAGES,
    @SerializedName("files") FILES,
}
