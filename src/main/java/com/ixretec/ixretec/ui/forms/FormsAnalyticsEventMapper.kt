/*
 * Turns navigation destinations into screen analytics events. For each known destination id it
 * builds an event with a screen name, an event name and, for most destinations, a bundle whose
 * item_id comes from one navigation argument. Any other destination yields null.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.ixretec.ixretec.api.model.IxretecService
import com.chainelsbv.ixretec.geldersepoort.R
import analytics.ScreenEvent as AnalyticsEvent
import navigation.analytics.ScreenEventProvider

class FormsAnalyticsEventMapper : ScreenEventProvider {

	override fun createEvent(controller: NavController,
							 destination: NavDestination,
							 arguments: Bundle?): AnalyticsEvent? {
		return when (destination.id) {
			// If arguments is null, item_id is still put in the bundle, with a null value.
			R.id.allManageSubmissionsFragment -> AnalyticsEvent(
					"all_manage_submissions", "view_all_manage_submissions",
					bundleOf("item_id" to arguments?.get("serviceId")))
			R.id.allMySubmissionsFragment -> AnalyticsEvent(
					"all_my_submissions", "view_all_my_submissions",
					bundleOf("item_id" to arguments?.get("serviceId")))
			// This is the only event with an empty event name and no bundle.
			R.id.createSubmissionFragment -> AnalyticsEvent(
					"create_submission", "")
			R.id.nestedReplyFragment -> AnalyticsEvent(
					"nested_replies", "view_nested_replies",
					bundleOf("item_id" to arguments?.get("replyId")))
			// The event name ends with the FORMS service value.
			R.id.requestFormsHomeFragment -> AnalyticsEvent(
					"form_overview", "view_service_${IxretecService.FORMS.value}",
					bundleOf("item_id" to arguments?.get("serviceId")))
			R.id.requestSubmissionViewFragment -> AnalyticsEvent(
					"view_submission", "view_submission",
					bundleOf("item_id" to arguments?.get("submissionId"),
							"origin" to arguments?.get("origin")))
			else -> null
		}
	}
}
