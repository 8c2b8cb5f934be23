/*
 * Names the two tabs a reply can be shown under.
 */
package com.ixretec.ixretec.ui.issuereporting

enum class ReplyTab { ACTIVITY, INTERNAL }
