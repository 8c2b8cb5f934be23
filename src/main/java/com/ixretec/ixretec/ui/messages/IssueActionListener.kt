/*
 * Declares the callbacks fired when a user picks a workflow transition for an issue, answers its
 * quick reply, or changes its status by position.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.ui.issuereporting.actions.QuickReplyDialog

interface IssueActionListener : MessageActionListener {

    fun onTransitionSelected(issue: IssueV2, transition: WorkflowTransition)

    fun onQuickReplyAnswered(issue: IssueV2, answer: QuickReplyDialog.QuickReplyAnswer)

    fun onStatusChanged(issue: IssueV2, newStatusPosition: Int)
}
