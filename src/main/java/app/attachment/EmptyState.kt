/*
 * Draws a centered placeholder for an empty list in Compose: an icon, an optional title, a
 * subtitle and optional extra content. It also decides, for a paged RecyclerView adapter, when
 * that placeholder should replace the list, based on the adapter's item count and load states.
 */
package app.attachment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

@Composable
fun EmptyState(
    @DrawableRes icon: Int,
    iconSize: Dp = 48.dp,
    iconColor: Color = MaterialTheme.colors.primary,
    title: String? = null,
    subtitle: String,
    content: @Composable (() -> Unit)? = null
) {
    // Takes the full width with 24dp vertical padding. The Column's own align(Center) overrides
    // the TopCenter content alignment for that Column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // spacedBy(8dp) only adds gaps between children that are actually emitted, so a missing
        // title or content leaves no extra space.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                modifier = Modifier.size(iconSize),
                painter = painterResource(id = icon),
                contentDescription = "empty state icon",
                tint = iconColor,
            )
            title?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.h2,
                )
            }
            // The subtitle is always shown, centered and inset 16dp horizontally, in the secondary
            // text color from the app theme.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = subtitle,
                style = MaterialTheme.typography.body1,
                color = IxretecTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            content?.invoke()
        }
    }
}

/**
 * Decides whether an empty state view should be shown
 * in place of a list.
 *
 * Shows empty state view only if the list doesn't contain
 * anything and the first refresh has finished, i.e. it ended
 * successfully so if there is no data, there really is no data.
 */
fun <T: Any, VH: RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.shouldShowEmptyState(
    refresh: LoadState,
    append: LoadState
): Boolean {
    // All three conditions must hold. With 0 items, refresh NotLoading and append at the end of
    // pagination, it returns true. If refresh is still Loading or Error, or more pages may still
    // append, it returns false even with 0 items.
    return itemCount < 1 && refresh is LoadState.NotLoading && append.endOfPaginationReached
}
