package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that starts enrolling a new authentication factor of the given type for a brand.
 */
data class CreateFactor(
    @field:SerializedName("factor_type") val factorType: FactorType,
    @field:SerializedName("brand_id") val brandId: String
)
