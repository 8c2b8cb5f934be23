package com.ixretec.ixretec.ui.forms

/**
 * All submissions the user's company sent to the forms service (the "my submissions" tab).
 */
class AllMySubmissionsFragment : AbstractSubmissionsListFragment() {
    override val isManageMode: Boolean
        get() = false
}
