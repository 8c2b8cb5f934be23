package com.ixretec.ixretec.api.model

/**
 * Request body that adds uploaded files to an issue.
 */
data class AddAttachments(val attachments: List<File>)
