package com.ixretec.ixretec.ui.forms

class AllManageSubmissionsFragment : AllManageSubmissionsFragmentBase() {
    /**
     * Always true, so every instance of this subclass has manage enabled.
     */
    override fun isManageEnabled(): Boolean {
        return true
    }
}
