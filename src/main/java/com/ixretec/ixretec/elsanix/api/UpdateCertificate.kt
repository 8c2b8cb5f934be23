/*
 * Serializable Gson body that carries a public key as "public_key".
 */
package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateCertificate(
    @SerializedName("public_key")
    val publicKey: String
) : Serializable
