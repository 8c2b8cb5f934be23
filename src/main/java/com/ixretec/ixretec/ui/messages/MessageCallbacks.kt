package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Reply

/**
 * Receives user actions on a message view's replies, company logos and avatars. Each method
 * handles one kind of interaction.
 */
interface MessageCallbacks {

    /**
     * Called when clicking a Reply
     */
    fun onReplyClicked(reply: Reply)

    /**
     * Called when selecting a company from a logo
     */
    fun onCompanySelected(company: Company)

    /**
     * Called when selecting an account from an avatar
     */
    fun onAccountSelected(account: Account)

    /**
     * Called when editing a reply
     */
    fun onReplyEdited(reply: Reply)

    /**
     * Called when sharing a reply
     */
    fun onReplyShared(reply: Reply)

    /**
     * Called when setting the visibility of a reply
     */
    fun onReplyVisibilityChanged(reply: Reply, visible: Boolean)

    /**
     * Called when reporting a reply
     */
    fun onReplyReported(reply: Reply)
}
