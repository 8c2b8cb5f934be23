/*
 * Shows a bottom sheet that inflates a fixed layout describing the issue replies tab, with no
 * arguments, state or view logic of its own beyond inflation.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class IssueRepliesTabDescriptionFragment : BottomSheetDialogFragment() {

       override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_issue_replies_tab_description, container, false)
    }
}
