/*
 * Zero-argument callback that, when invoked, only reports false to its result handler.
 */
package app.chat.compose

private class CloseAction(
    private val onResult: (Boolean) -> Unit,
): () -> Unit {

    override fun invoke() {
        close()
    }

    private fun close() {
        onResult(false)
    }

}
