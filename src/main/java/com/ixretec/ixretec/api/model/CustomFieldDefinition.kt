package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A custom field a community defines for its profiles or issues: its name and the type of value
 * it holds (such as text, number, date or a yes/no choice).
 */
data class CustomFieldDefinition(
    val id: String? = null,
    val name: String = "",
    @field:SerializedName("field_type") val fieldType: String? = null
) : Serializable
