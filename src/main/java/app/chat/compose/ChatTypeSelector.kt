/*
 * Hands each selected chat type, unchanged, to the stored onSelect callback.
 */
package app.chat.compose

import com.ixretec.ixretec.api.model.ChatType

class ChatTypeSelector(
    private val onSelect: (ChatType) -> Unit
) {
    fun selectType(type: ChatType) { onSelect(type) }
}
