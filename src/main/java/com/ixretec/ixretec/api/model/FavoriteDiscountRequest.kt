package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Names the discount that is marked or unmarked as favorite.
 */
data class FavoriteDiscountRequest(@field:SerializedName("discount_id") val discountId: String)
