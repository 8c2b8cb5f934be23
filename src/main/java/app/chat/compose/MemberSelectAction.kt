/*
 * Callback bound to one member: it first passes that member's user id to the select handler, then
 * reports false to its result handler.
 */
package app.chat.compose

import io.getstream.chat.android.client.models.Member

private class MemberSelectAction(
    private val onSelect: (String) -> Unit,
    private val member: Member,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        selectMember()
    }

    private fun selectMember() {
        onSelect(member.user.id)
        onResult(false)
    }
}
