/*
 * Lets the issue list hand a tapped issue to its host.
 */
package com.ixretec.ixretec.ui.issues

import com.ixretec.ixretec.api.model.Issue

interface IssueActionListener {
    fun openIssue(issue: Issue)
}
