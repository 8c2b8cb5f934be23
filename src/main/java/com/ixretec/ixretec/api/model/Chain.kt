package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A chain of stores linked to a community, and how it relates to the community.
 */
data class Chain(
    val id: String,
    val name: String?,
    @field:SerializedName("chain_type") val chainType: ChainTypeEnum?
) : Serializable {

    /**
     * How a chain relates to the community. The database stores the constant's name.
     */
    enum class ChainTypeEnum(val value: String) {
        @SerializedName("parent") PARENT("parent"),
        @SerializedName("child") CHILD("child");

        override fun toString(): String = value
    }
}
