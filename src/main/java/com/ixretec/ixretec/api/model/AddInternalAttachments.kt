package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that adds uploaded files to the internal part of an issue, which only its handlers
 * see.
 */
data class AddInternalAttachments(@field:SerializedName("attachments_internal") val attachmentsInternal: List<File>)
