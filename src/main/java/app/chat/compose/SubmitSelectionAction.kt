/*
 * Submits the current choice: in member selection the stored member list goes to its callback, and
 * otherwise the stored chat type goes to its own callback.
 */
package app.chat.compose

import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.ChatType

class SubmitSelectionAction(
    private val isDisabled: Boolean,
    private val isMemberSelection: Boolean,
    private val onSelectMembers: (List<ProfileListItem>) -> Unit,
    private val members: List<ProfileListItem>,
    private val onSelectType: (ChatType) -> Unit,
    private val type: ChatType
) {
    fun submitSelection() {
        // When isDisabled is true, submitting does nothing and neither callback runs.
        if (!isDisabled) {
            if (isMemberSelection) onSelectMembers(members) else onSelectType(type)
        }
    }
}
