/*
 * Callback bound to one member: when invoked, it reports false to its result handler, then passes
 * that member to the option handler.
 */
package app.chat.compose

import io.getstream.chat.android.client.models.Member

private class MemberOptionAction(
    private val onResult: (Boolean) -> Unit,
    private val onOption: (Member) -> Unit,
    private val member: Member,
) : () -> Unit {

    override fun invoke() = makeOptionAction()

    private fun makeOptionAction() {
        onResult(false)
        onOption(member)
    }
}
