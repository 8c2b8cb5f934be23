package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * The value a company or issue has for one custom field, as text; definition says which field it
 * is and how the value is to be read.
 */
data class CustomFieldEntry(
    val definition: CustomFieldDefinition,
    val value: String = ""
) : Serializable
