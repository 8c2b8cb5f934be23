/*
 * Renders one lazy-list row as a user chip, and that chip's remove action reports its item to the
 * click callback.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixretec.ixretec.adapter.ProfileListItem

class ListItemRenderer(
    private val items: List<*>,
    private val onItemClick: (ProfileListItem) -> Unit
) {
    @Composable
    fun LazyItemScope.renderListItem(index: Int) {
        // The cast throws if the element at this index is not a ProfileListItem.
        val item = items[index] as ProfileListItem
        UserChip(user = item, onRemove = { onItemClick(item) })
    }
}
