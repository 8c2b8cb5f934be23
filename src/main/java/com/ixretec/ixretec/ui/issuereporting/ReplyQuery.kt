/*
 * Value type pairing a ReplyTab with an issue id, compared on both fields.
 */
package com.ixretec.ixretec.ui.issuereporting

data class ReplyQuery(val tab: ReplyTab, val issueId: String)
