/*
 * Maps a member to its id, for use wherever a ProfileListItem-to-Any function is expected.
 */
package app.chat.compose

import com.ixretec.ixretec.adapter.ProfileListItem

object MemberIdKeySelector : (ProfileListItem) -> Any {
    override fun invoke(member: ProfileListItem): Any = member.id
}
