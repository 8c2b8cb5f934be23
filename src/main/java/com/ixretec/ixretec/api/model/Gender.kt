/*
 * Gender values, read from and written to JSON as lowercase strings.
 */
package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

enum class Gender {
    @SerializedName("male") MALE,
    @SerializedName("female") FEMALE,
}
