/*
 * Builds the navigation action that leads from the user profile edit screen to company settings
 * and passes the company id as an argument. The companion factory returns the private action type,
 * which compares, hashes and prints itself by company id alone.
 */
package com.ixretec.ixretec.ui.settings

import android.os.Bundle

import androidx.navigation.NavDirections

import com.chainelsbv.ixretec.geldersepoort.R

class UserProfileEditDirections {
    companion object {
        fun toCompanySettings(companyId: String): NavDirections = ActionUserProfileEditToCompanySettings(companyId)
    }

    private class ActionUserProfileEditToCompanySettings(private val companyId: String) : NavDirections {
        /**
         * A new Bundle is built on every read, with the id under the key "companyId".
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("companyId", companyId)
        }

        override val actionId: Int = R.id.action_userProfileEdit_to_companySettings

        /**
         * The action id is fixed, so two actions are equal exactly when their company ids match,
         * which keeps equals consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ActionUserProfileEditToCompanySettings) return false

            if (companyId != other.companyId) return false
            return true
        }

        override fun hashCode(): Int {
            return companyId.hashCode()
        }
        override fun toString(): String =
            "ActionUserProfileEditToCompanySettings(companyId=$companyId)"
    }
}
