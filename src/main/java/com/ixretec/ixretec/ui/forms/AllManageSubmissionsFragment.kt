/*
 * Shows the shared submissions list from AbstractSubmissionsListFragment with its manage-mode flag
 * switched on.
 */
package com.ixretec.ixretec.ui.forms

class AllManageSubmissionsFragment : AbstractSubmissionsListFragment() {
    /**
     * This getter returns a constant, so this list never leaves manage mode.
     */
    override val isManageMode: Boolean
        get() = true
}
