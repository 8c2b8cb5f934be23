/*
 * Callback that reports false to its result handler, then calls the promote handler with true.
 */
package app.chat.compose

private class PromoteAdminAction(
    private val onResult: (Boolean) -> Unit,
    private val onPromote: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() = promoteAdmin()

    private fun promoteAdmin() {
        onResult(false)
        onPromote(true)
    }
}
