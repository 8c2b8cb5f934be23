/*
 * Maps navigation destinations in the issue reporting flow to analytics screen events and copies
 * selected navigation arguments into each event's bundle. Any destination other than the three
 * handled here yields no event.
 */
package com.ixretec.ixretec.ui.issuereporting

import analytics.ScreenEvent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.chainelsbv.ixretec.geldersepoort.R
import navigation.analytics.ScreenEventProvider

class IssueDeepLinkResolver : ScreenEventProvider {

    override fun createEvent(controller: NavController, destination: NavDestination, arguments: Bundle?): ScreenEvent? {
        return when (destination.id) {
            R.id.issueReportingFragment -> {
                val origin = arguments?.get("origin")
                // The serviceId argument is reported under item_id. Either value is null when the
                // arguments are absent or lack the key, and it is then put into the bundle as
                // null.
                val messageId = arguments?.get("serviceId")

                ScreenEvent("issue_reporting", "", bundleOf(
                    "origin" to origin,
                    "item_id" to messageId
                ))
            }
            R.id.issueFragment -> {
                val messageId = arguments?.get("messageId")
                val origin = arguments?.get("origin")

                ScreenEvent("issue_detail", "view_issue", bundleOf(
                    "item_id" to messageId,
                    "origin" to origin
                ))
            }
            R.id.nestedReplyFragment -> {
                val replyId = arguments?.get("replyId")

                ScreenEvent("nested_replies", "view_nested_replies", bundleOf(
                    "item_id" to replyId
                ))
            }
            else -> null
        }
    }
}
