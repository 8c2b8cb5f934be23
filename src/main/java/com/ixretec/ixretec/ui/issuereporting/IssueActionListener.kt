/*
 * Callback through which the issue list reports a tapped issue and its view.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.view.View
import com.ixretec.ixretec.api.model.IssueV2

interface IssueActionListener {
    fun onIssueClicked(issue: IssueV2, view: View)
}
