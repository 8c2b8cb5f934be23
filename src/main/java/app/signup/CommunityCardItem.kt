/*
 * Holds one community's display data and selection state for the signup list. areIdsEqual matches
 * on id alone, while areContentsEqual uses data-class equality, so a card whose selection flips
 * keeps its identity but counts as changed.
 */
package app.signup

import app.ui.CheckableItem
import com.ixretec.ixretec.api.model.AdditionalTerms
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.utils.ContentComparable

/**
 * UI model for a community card in the signup flow.
 */
data class CommunityCardItem(
    val id: String,
    val name: String,
    val cover: File?,
    val logo: File?,
    val isSelected: Boolean?,
    val memberTypes: List<EntityType>,
    val additionalTerms: List<AdditionalTerms>,
) : ContentComparable, CheckableItem {
    override fun areContentsEqual(other: ContentComparable?): Boolean = other == this
    override fun areIdsEqual(other: ContentComparable?): Boolean = other is CommunityCardItem && other.id == this.id

    /**
     * A null isSelected is passed through as an unknown checked state.
     */
    override val isChecked: Boolean? get() = isSelected
}
