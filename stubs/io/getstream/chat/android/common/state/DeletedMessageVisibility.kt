// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.common.state

/**
 * Who still sees a deleted message in the list: everyone, or only its author.
 */
enum class DeletedMessageVisibility {
    ALWAYS_VISIBLE,
    VISIBLE_FOR_CURRENT_USER,
}
