/*
 * Shows the calendar event list in a Compose view inside a fragment. On view creation it asks
 * CalendarViewModel for events from the start of the previous month to one year ahead. It then
 * renders EventListScreen, which opens the message screen for a tapped event.
 */
package com.ixretec.ixretec.ui.events

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.fragment.app.Fragment
import app.attachment.IxretecTheme2
import app.binding.EventsComposeBinding
import app.eventlist.EventListScreen
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs
import com.chainelsbv.ixretec.geldersepoort.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import navigation.NavOptionsFactory
import deeplink.DeeplinkUris
import navigation.analytics.navigateDeepLink

@AndroidEntryPoint(Fragment::class)
class EventListFragment : Hilt_EventListFragment(R.layout.fragment_section_calendar) {
  val binding by viewBinding(EventsComposeBinding::bind)
  private val viewModel by viewModels<CalendarViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupToolbar(binding.appBar.toolbar)

    // Day 1 at 04:00:00, then moved back one month, gives the first day of the previous month,
    // also across a year boundary. Milliseconds are left unchanged.
    val from = Calendar.getInstance().apply {
      set(Calendar.DAY_OF_MONTH, 1)
      set(Calendar.HOUR_OF_DAY, 4)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      add(Calendar.MONTH, -1)
    }
    val to = Calendar.getInstance().apply {
      add(Calendar.YEAR, 1)
    }
    // Bounds are passed in epoch seconds. Reload is true only on first creation, so a recreated
    // view keeps the view model's current query.
    viewModel.requestEvents(EventsQuery(savedInstanceState == null, from.timeInMillis / 1000, to.timeInMillis / 1000))

    binding.eventsComposeView.setContent {
      IxretecTheme2.ixretecTheme {
        EventListScreen(viewModel) { event ->
          // The message screen sits in the timeline's graph: it is reached by its deep link.
          navigateDeepLink(
            DeeplinkUris.messageUri(MessageFragmentArgs(event.id, MessageFragment.Origin.CALENDAR)),
            NavOptionsFactory.create(),
          )
        }
      }
    }
  }
}
