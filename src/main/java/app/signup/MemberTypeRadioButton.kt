/*
 * Holds one selectable member-type row. Identity is the type alone, while content equality
 * compares every field, so a name or selection change redraws the row.
 */
package app.signup

import app.ui.CheckableItem
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.utils.ContentComparable

data class MemberTypeRadioButton(
    val type: EntityType,
    val communityName: String,
    val isSelected: Boolean?
) : ContentComparable, CheckableItem {
    override fun areContentsEqual(o: ContentComparable): Boolean {
        return o == this
    }

    override fun areIdsEqual(o: ContentComparable): Boolean {
        return o is MemberTypeRadioButton && o.type == type
    }

    override val isChecked get() = isSelected
}
