/*
 * Builds one radio button for each member type offered by a community card, and marks which of
 * them matches the chosen entity type.
 */
package com.ixretec.ixretec.ui.login.sign_up

import com.ixretec.ixretec.api.model.EntityType
import app.signup.CommunityCardItem
import app.signup.MemberTypeRadioButton

/**
 * Gives null when there is no card or the card has no member types.
 */
internal object MemberTypeItemsMapper : (CommunityCardItem?, EntityType?) -> List<MemberTypeRadioButton>? {
    override fun invoke(cardItem: CommunityCardItem?, entityType: EntityType?): List<MemberTypeRadioButton>? =
        cardItem?.memberTypes?.map {
            MemberTypeRadioButton(
                type = it,
                communityName = cardItem.name,
                isSelected = entityType?.let { checkType -> it == checkType }
            )
        }
}
