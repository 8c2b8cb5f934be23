/*
 * Maps a member to its id as Any, the same as MemberIdKeySelector.
 */
package app.chat.compose

import com.ixretec.ixretec.adapter.ProfileListItem

object MemberIdSelector : (ProfileListItem) -> Any {
    override fun invoke(member: ProfileListItem): Any = member.id
}
