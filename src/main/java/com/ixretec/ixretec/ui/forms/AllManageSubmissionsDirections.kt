/*
 * Builds the navigation action from the manage-submissions list to the submission detail screen.
 * The outer class cannot be instantiated, and the action class is private, so the companion's
 * factory is the only way to get one. The returned NavDirections carries a fixed action id and a
 * Bundle with submissionId and origin. Equality and hashing compare both fields, so two actions
 * built from the same id and origin are equal.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class AllManageSubmissionsDirections private constructor() {

    companion object {

        fun actionToRequestSubmissionView(submissionId: String, origin: String?): NavDirections {
            return ActionAllManageSubmissionsFragmentToRequestSubmissionViewFragment(submissionId, origin)
        }
    }

    private class ActionAllManageSubmissionsFragmentToRequestSubmissionViewFragment : NavDirections {
        private val submissionId: String
        private val origin: String?

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so callers never share one. A null origin
                // is stored as a null string under "origin".
                val __outBundle = Bundle()
                __outBundle.putString("submissionId", submissionId)
                __outBundle.putString("origin", origin)
                return __outBundle
            }

        override val actionId: Int = R.id.action_allManageSubmissionsFragment_to_requestSubmissionViewFragment

        constructor(submissionId: String, origin: String?) {
            this.submissionId = submissionId
            this.origin = origin
        }

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) {
                return true
            }
            // Only an object of exactly this class can be equal.
            if (`object` == null || javaClass != `object`.javaClass) {
                return false
            }
            val that = `object` as ActionAllManageSubmissionsFragmentToRequestSubmissionViewFragment
            if (submissionId != that.submissionId) {
                return false
            }
            if (origin != that.origin) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // A null origin adds 0, so in that case the hash is simply 31 times submissionId's
            // hash.
            var result = submissionId.hashCode()
            result = 31 * result + (origin?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Produces, for example,
            // "ActionAllManageSubmissionsFragmentToRequestSubmissionViewFragment(submissionId=42,
            // origin=null)".
            return ("ActionAllManageSubmissionsFragmentToRequestSubmissionViewFragment("
                    + "submissionId=" + submissionId) + ", " +
                    "origin=" + origin + "" + ")"
        }
    }
}
