/*
 * Describes a banned person read from JSON, with optional birth details, comments, image and
 * address.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable
import java.util.Date

import com.google.gson.annotations.SerializedName

data class BannedPerson(
    @field:SerializedName("given_name") val givenName: String,
    val surname: String,
    val gender: Gender,
    val birthdate: Date?,
    val birthplace: String?,
    val comments: String?,
    val image: File?,
    val address: Address?
) : Serializable {

    fun getFullName(): String = givenName + " " + surname

    /**
     * Compares only by full name, and by image only when o has one, so a null image on o matches
     * any image here.
     */
    fun areContentsEqual(o: BannedPerson): Boolean =
        o.getFullName() == getFullName() && (o.image == null || o.image.areContentsEqual(image))
}
