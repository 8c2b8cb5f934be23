/*
 * Renders a swipe-to-refresh calendar list from the view model's items LiveData, mixing event rows
 * with date header rows, and shows an empty state when a finished load yields no items. The screen
 * captures one Instant when first composed and shares it between dimming past events and choosing
 * the initial scroll target, so both judge "past" against the same moment. Whenever the item list
 * changes, an effect scrolls to the first event that is today or later, found by
 * findUpcomingIndex. Tapping an event row hands it to the caller's callback, and pulling down asks
 * the view model to reload.
 */
package app.eventlist

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.events.CalendarViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.attachment.IxretecTheme
import app.attachment.EmptyState
import app.spinner2.DateItem
import java.time.Instant
import java.time.format.DateTimeFormatter

@Composable
fun EventListScreen(viewModel: CalendarViewModel, onClickEvent: (event: Event) -> Unit) {
    val itemState = viewModel.items.observeAsState()
    val listState = rememberLazyListState()
    // The pull indicator spins only while the current resource reports LOADING; a null value,
    // before anything is emitted, counts as not refreshing.
    val isRefreshing = itemState.value?.status === Resource.Status.LOADING
    // remember keeps this Instant across recompositions, so rows do not switch between past and
    // upcoming as the screen redraws; it stays fixed until the composable leaves composition.
    val now = remember { Instant.now() }
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            viewModel.forceReload()
        },
        modifier = Modifier.padding(top = 80.dp)
    ) {
        // The empty state needs both an empty non-null list and no load in progress; a null data
        // list or a loading state falls through to the LazyColumn, so an initial load shows the
        // spinner rather than the empty message.
        if (itemState.value?.data?.isEmpty() == true && !isRefreshing) {
            Box(contentAlignment = Alignment.Center) {
                EmptyState(
                    R.drawable.sc_calendar,
                    title = stringResource(id = R.string.event_title_empty_state),
                    subtitle = stringResource(id = R.string.event_subtitle_empty_state)
                )
            }
        } else {
            LazyColumn(state = listState) {
                val items = itemState.value?.data ?: listOf()

                // Items that are neither Event nor DateItem render nothing but still take an
                // index, which keeps positions aligned with the index findUpcomingIndex returns.
                itemsIndexed(items) { index, item ->
                    when (item) {
                        is Event -> {
                            EventItemView(item, item.isInpast(now)) { onClickEvent(item) }
                        }

                        is DateItem<*> -> {
                            // Only the header at position 0 drops its divider and uses the smaller
                            // top padding.
                            HeaderItemView(item, index == 0)
                        }
                    }
                }
            }
        }
    }

    // Keyed on the data list, so this reruns each time a new list arrives, including after a
    // pull-to-refresh; with an empty or null list the target is 0, the top.
    LaunchedEffect(itemState.value?.data) {
        val items = itemState.value?.data ?: listOf()
        val upcomingIndex = findUpcomingIndex(now, items)
        listState.scrollToItem(upcomingIndex)
    }
}

@Composable
fun EventItemView(event: Event, isPast: Boolean, onClickEvent: (event: Event) -> Unit) {
    val dayOfWeekFormatter = remember { DateTimeFormatter.ofPattern("EEE") }
    // Past events are drawn at half opacity on every text in the row.
    val alpha = if(isPast) 0.5f else 1f
    val textStyle = MaterialTheme.typography.body1
    val boldTextStyle = textStyle.merge(TextStyle(fontWeight = FontWeight.Bold))

    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClickEvent(event) }
            .padding(vertical = 10.dp)
    ) {
        // Fixed 72dp date column; HeaderItemView indents its text by the same 72dp so header text
        // lines up with event titles.
        Column(
            Modifier
                .width(72.dp)
                .wrapContentHeight()
        ) {
            Text(
                text = event.startDateTime.dayOfMonth.toString(),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .alpha(alpha),
                fontSize = 24.sp,
                style = boldTextStyle,
            )

            Text(
                text = event.startDateTime.format(dayOfWeekFormatter),
                modifier = Modifier
                    .padding(start = 18.dp, top = 3.dp)
                    .alpha( alpha),
                fontSize = 13.sp,
                style = boldTextStyle,
            )
        }
        Column(
            Modifier
                .weight(1f)
                .wrapContentHeight()
        ) {
            Text(
                text = event.title,
                modifier = Modifier
                    .padding(top = 1.dp)
                    .alpha(alpha),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = boldTextStyle,
            )

            // A null place renders as empty text rather than removing the line.
            Text(
                text = event.place ?: "",
                modifier = Modifier
                    .padding(top = 2.dp)
                    .alpha(alpha),
                color = IxretecTheme.colors.primary,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
            )
        }

    }
}

@Composable
fun HeaderItemView(item: DateItem<*>, isFirst: Boolean) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 72.dp)
            .height(IntrinsicSize.Min)
    ) {
        if (!isFirst) {
            Divider(Modifier.fillMaxWidth())
        }
        // The header value is turned into a string, passed through the HTML helper and brought
        // back to a plain String with toString.
        Text(
            text = HtmlUtils.fromHtmlWithBullets(item.value.toString()).toString(),
            modifier = Modifier.padding(top = if (!isFirst) 12.dp else 4.dp),
            style = MaterialTheme.typography.caption,
            color = IxretecTheme.colors.primary,
        )
    }
}

// Index of the first event that is today or later, or 0 if there is none.
fun findUpcomingIndex(
    time: Instant,
    events: List<ContentComparable>
): Int {
    // Default 0 covers an empty list and a list whose events all lie in the past, so the list then
    // stays at the top.
    var indexFound = 0

    for(contentItem in events) {
        if(contentItem is Event) {
            val date = contentItem.startDateTime

            // An event counts as upcoming if it starts on today's date in the device's time zone,
            // even earlier today, or at any later instant; for example, at 15:00 an event that
            // started at 09:00 today matches through isToday, while one that started yesterday at
            // 23:00 does not.
            if(DateUtils.isToday(date.toInstant().toEpochMilli()) || date.toInstant().isAfter(time)){
                // The position counts header items too, so it can be passed straight to
                // scrollToItem.
                indexFound = events.indexOf(contentItem)
                break
            }
        }
    }

    return indexFound
}

/** Whether the event is over at [now]: its end, or its start when it has no end, lies before it. */
private fun Event.isInpast(now: Instant): Boolean =
    (endDateTime ?: startDateTime).toInstant().isBefore(now)
