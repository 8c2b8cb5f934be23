/*
 * Forwards a chosen member, unchanged, to the onMemberSelected callback.
 */
package app.chat.compose

import com.ixretec.ixretec.adapter.ProfileListItem

class MemberForwarder(
    private val onMemberSelected: (ProfileListItem) -> Unit
) {
    fun forwardMember(member: ProfileListItem) { onMemberSelected(member) }
}
