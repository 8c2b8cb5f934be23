/*
 * Declares the callbacks a message screen implements for user actions on messages, questions,
 * events, issues, accounts and files. Each callback takes the tapped model object, and some also
 * take a view or a chosen value, leaving the handling to the implementer.
 */
package com.ixretec.ixretec.ui.messages

import android.view.View
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Status

interface MessageActionListener {
    fun onMessagePinned(message: Message)
    fun onQuestionPinned(question: Question)

    fun onMessageEdited(message: Message)
    fun onMessageDeleted(message: Message)

    fun onMessageShared(message: Message)
    fun onQuestionShared(question: Question)
    fun onEventShared(event: Event)

    fun onMessageReplied(message: Message)

    fun onQuestionVoted(question: Question, voteStatus: Int)
    fun onIssueStatusChanged(issue: Issue, status: Status.StatusEnum)

    fun onQuestionClicked(question: Question)
    fun onAccountClicked(account: Account)
    /**
     * thumbnail and url are nullable, so an implementer must handle a file opened without a
     * preview view or without a link.
     */
    fun onFileClicked(file: File, thumbnail: View?, url: String?)

    fun onEventOpened(event: Event)
    fun onEventLongClick(event: Event)

    /**
     * anchorButton is the view the caller passes so the message menu can be positioned relative to
     * it.
     */
    fun onMessageMenuOpened(message: Message, anchorButton: View)

}
