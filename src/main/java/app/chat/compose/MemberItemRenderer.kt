/*
 * Renders one row of a paged member list. A loaded member becomes a MemberListItem that shows a
 * checkbox only when selectable is true. An index that is not loaded yet gets a fixed placeholder
 * row whose handlers do nothing. Clicks and checkbox changes on a loaded row both go to
 * onMemberClick.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixretec.ixretec.adapter.ProfileListItem
import androidx.paging.compose.LazyPagingItems

class MemberItemRenderer(
    private val items: LazyPagingItems<ProfileListItem>,
    private val onMemberClick: (ProfileListItem) -> Unit,
    private val selectable: Boolean
) {
    @Composable
    fun LazyItemScope.renderMemberItem(index: Int) {
        // Indexing LazyPagingItems returns null for an entry that has not loaded yet, and the
        // access also tells paging which index is being read.
        val member = items[index]
        if (member != null) {
            // The checkbox reports this row's member, while onClick forwards whatever item
            // MemberListItem passes back.
            MemberListItem(
                item = member,
                onClick = { onMemberClick(it) },
                onCheckedChange = { onMemberClick(member) },
                showCheckbox = selectable
            )
        } else {
            // Placeholder row while the item is not loaded yet
            MemberListItem(
                item = ProfileListItem(
                    id = "id",
                    title = "Alex Sample",
                    subtitle = "Community manager",
                    image = null,
                    profileType = ProfileListItem.TYPE.ACCOUNT
                ),
                onClick = {},
                onCheckedChange = {},
                isSelected = true
            )
        }
    }
}
