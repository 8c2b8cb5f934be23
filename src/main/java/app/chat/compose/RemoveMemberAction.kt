/*
 * Callback bound to one member: it reports false to its result handler, then passes that member's
 * user id to the remove handler.
 */
package app.chat.compose

import io.getstream.chat.android.client.models.Member

private class RemoveMemberAction(
    private val onResult: (Boolean) -> Unit,
    private val onRemove: (String) -> Unit,
    private val member: Member,
) : () -> Unit {

    override fun invoke() = removeMember()

    private fun removeMember() {
        onResult(false)
        onRemove(member.user.id)
    }
}
