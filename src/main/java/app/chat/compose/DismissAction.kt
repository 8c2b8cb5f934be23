/*
 * Zero-argument callback that, when invoked, only passes false to its result handler.
 */
package app.chat.compose

private class DismissAction(
    private val onResult: (Boolean) -> Unit,
): () -> Unit {

    override fun invoke() {
        dismiss()
    }

    private fun dismiss() {
        onResult(false)
    }
}
