package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixretec.ixretec.adapter.ProfileListItem
import z3.b_2

class MemberItemRenderer(
    private val items: b_2<ProfileListItem>,
    private val onMemberClick: (ProfileListItem) -> Unit,
    private val selectable: Boolean
) {
    @Composable
    fun LazyItemScope.renderMemberItem(index: Int) {
        val member = items.f(index)
        // Only a non-null member gets live callbacks. The loading row uses fixed sample data,
        // ignores taps and leaves isSelectable unset.
        if (member != null) {
            // Click and remove both report to onMemberClick. Click passes what the row gives back,
            // and remove passes this member.
            MemberListItem(
                member = member,
                onMemberClick = { onMemberClick(it) },
                onMemberRemove = { onMemberClick(member) },
                isSelectable = selectable
            )
        } else {
            // Placeholder row while the item is not loaded yet
            MemberListItem(
                member = ProfileListItem(
                    id = "id",
                    title = "Alex Sample",
                    subtitle = "Community manager",
                    type = ProfileListItem.TYPE.ACCOUNT
                ),
                onMemberClick = {},
                onMemberRemove = {},
                loading = true
            )
        }
    }
}
