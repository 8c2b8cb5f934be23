/*
 * Builds the NavDirections for every action that leaves the discounts screen. The private
 * constructor and private action classes leave the companion factories as the only way to obtain
 * them. Each action pairs a navigation resource id with a Bundle that is built fresh every time
 * arguments is read. The description and sort-sheet actions carry no arguments and use
 * ActionOnlyNavDirections.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class DiscountsFragmentDirections private constructor() {
    /**
     * Being a data class, two directions built with the same discountId compare equal.
     */
    private data class ActionDiscountsFragmentToViewDiscountSubmissionFragment(
        val discountId: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_discountsFragment_to_viewDiscountSubmissionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("discountId", this.discountId)
                return result
            }
    }

    private data class ActionDiscountsFragmentToDiscountFragment(
        val discountId: String,
        val origin: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_discountsFragment_to_discountFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("discountId", this.discountId)
                // A null origin is still stored under its key, so the receiving side finds the key
                // present with a null value.
                result.putString("origin", this.origin)
                return result
            }
    }

    private data class ActionDiscountsFragmentToSubmitDiscountFragment(
        val serviceId: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_discountsFragment_to_submitDiscountFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // serviceId is written even when null, so the key is always present in the Bundle.
                result.putString("serviceId", this.serviceId)
                return result
            }
    }

    /**
     * This action has the same argument shape as the submit action but leads to the custom service
     * destination.
     */
    private data class ActionDiscountsFragmentToService(
        val serviceId: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_discountsFragment_to_customServiceFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("serviceId", this.serviceId)
                return result
            }
    }

    companion object {
        /**
         * Opens the page of the discounts service itself (from the empty lists).
         */
        fun actionToService(serviceId: String?): NavDirections = ActionDiscountsFragmentToService(serviceId)

        fun actionToViewDiscountSubmissionFragment(discountId: String): NavDirections = ActionDiscountsFragmentToViewDiscountSubmissionFragment(discountId)

        fun actionToDiscountFragment(discountId: String, origin: String?): NavDirections = ActionDiscountsFragmentToDiscountFragment(discountId, origin)

        /**
         * Carries only the action id, with no arguments Bundle of its own.
         */
        fun actionToDiscountDescriptionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_discountsFragment_to_discountDescriptionFragment)

        fun actionToSortDiscountByBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.action_discountsFragment_to_sortDiscountByBottomSheet)

        fun actionToSubmitDiscountFragment(serviceId: String?): NavDirections = ActionDiscountsFragmentToSubmitDiscountFragment(serviceId)
    }
}
