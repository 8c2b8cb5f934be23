/*
 * Turns the active community and a requested date range into a month-grouped event list for the
 * calendar screen. The community flow and the latest query are merged into a DateRangeValue, which
 * picks the repository call. Its Resource result is re-wrapped with month header items between the
 * events. Queries change only through requestEvents and forceReload.
 */
package com.ixretec.ixretec.ui.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.datetime.DateTimeUtils
import app.repository.AccountRepository
import app.repository.EventRepository
import app.spinner2.DateItem
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class CalendarViewModel @Inject constructor(
  eventRepository: EventRepository,
  accountRepository: AccountRepository,
) : ViewModel() {
  /**
   * Repeated emissions of the same community are dropped before they reach the combined value.
   */
  private val community = accountRepository.activeCommunityFlow.distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)
  /**
   * Starts with no range and reload false, and is replaced only by requestEvents or forceReload.
   */
  private val queryState = MutableLiveData(EventsQuery())
  private val combinedQuery = CombinedLiveData(community, queryState) { community, query ->
    DateRangeValue(community?.id, query?.reload ?: false, query?.from, query?.to)
  }

  private val events: LiveData<Resource<List<Event>>> = combinedQuery.switchMap {
    if (it.communityId != null) {
      eventRepository.getEvents(it.communityId, EventsQuery(it.reload, it.from, it.to))
    } else {
      // Until a community is known, the list reports loading with no items and the repository is
      // not called.
      MutableLiveData(Resource.loading(emptyList()))
    }
  }

  /**
   * Grouped data is kept in every status, so items stay listed while loading or after an error.
   */
  val items: LiveData<Resource<List<ContentComparable>>> = events.map { resource ->
    val data = resource.data?.let { groupByMonth(it) }.orEmpty()
    when (resource.status) {
      Resource.Status.SUCCESS -> Resource.success(data)
      Resource.Status.ERROR -> Resource.error(resource.error!!, data)
      Resource.Status.LOADING -> Resource.loading(data)
    }
  }

  fun requestEvents(query: EventsQuery) {
    // Queries with reload false are dropped, which keeps the range already set, for example when
    // the fragment is recreated.
    if (!query.reload) return
    queryState.value = query
  }

  fun forceReload() {
    // Keeps the last from and to and sets reload, so the same range is fetched again.
    queryState.value = queryState.value?.copy(reload = true)
  }

  private fun groupByMonth(events: List<Event>): List<ContentComparable> {
    val result = mutableListOf<ContentComparable>()

    val now = Calendar.getInstance()
    // Months are numbered as YEAR * 12 + MONTH, so YEAR 2000 MONTH 11 gives 24011 and the month
    // after gives 24012. Starting at the current month means that current-month events at the head
    // of the sorted list get no header.
    var lastMonthYear = (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH))
    val calendar = Calendar.getInstance()

    // A month header goes before the first event of every month other than the current one
    events.sortedBy { it.startDateTime }.forEach {
      // Calendar works in the default time zone, so the month is judged by local time.
      calendar.time = Date.from(it.startDateTime.toInstant())
      val currentMonthYear = (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH))

      if (lastMonthYear != currentMonthYear) {
        lastMonthYear = (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH))
        // The header text is the localized month name and year of this event.
        result.add(DateItem(DateTimeUtils.createLocalizedFormat("MMMM yyyy").format(calendar.time)))
        result.add(it)
      } else {
        result.add(it)
      }
    }

    return result
  }
}
