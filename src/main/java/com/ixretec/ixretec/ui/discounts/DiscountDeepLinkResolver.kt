/*
 * Maps navigation destinations to analytics screen events. For each destination change,
 * createEvent picks an event by destination id and copies the relevant navigation arguments into
 * the event's extras. It returns null for any destination it does not list, so those screens send
 * no event.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import analytics.ScreenEvent as AnalyticsEvent
import com.chainelsbv.ixretec.geldersepoort.R
import navigation.analytics.ScreenEventProvider

class DiscountDeepLinkResolver : ScreenEventProvider {
    override fun createEvent(controller: NavController, destination: NavDestination, arguments: Bundle?): AnalyticsEvent? {
        return when(destination.id) {
            R.id.discountsFragment -> AnalyticsEvent("discounts_overview", "view_discounts_overview")
            // The discountId and origin arguments become item_id and origin; a null arguments
            // bundle still produces both keys, each holding null.
            R.id.discountFragment -> AnalyticsEvent("discount_full_view", "view_discount_full", bundleOf(
                "item_id" to arguments?.get("discountId"),
                "origin" to arguments?.get("origin")
            ))
            R.id.nestedReplyFragment -> AnalyticsEvent("nested_replies", "view_nested_replies", bundleOf(
                "item_id" to arguments?.get("replyId")
            ))
            else -> null
        }
    }
}
