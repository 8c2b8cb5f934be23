/*
 * Maps every input to null, typed as nullable Void.
 */
package app.chat.compose

object NullResultMapper : (Any?) -> Void? {
    override fun invoke(value: Any?): Void? = null
}
