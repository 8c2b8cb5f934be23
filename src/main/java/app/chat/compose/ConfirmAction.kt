/*
 * Callback that first reports false to its result handler, then runs the confirm callback.
 */
package app.chat.compose

private class ConfirmAction(
    private val onResult: (Boolean) -> Unit,
    private val onConfirm: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        confirm()
    }

    private fun confirm() {
        onResult(false)
        onConfirm()
    }
}
