/*
 * Callbacks the discount list sends when a card is tapped or its favorite toggled.
 */
package com.ixretec.ixretec.ui.discounts

import android.view.View

import com.ixretec.ixretec.api.model.Discount

interface DiscountItemListener {
    fun onDiscountCardClicked(discount: Discount, view: View)
    fun onDiscountFavoriteToggled(discount: Discount)
}
