package com.ixretec.ixretec.api.model

/**
 * Takes the workflow transition with this id, with an optional note.
 */
data class UpdateWorkflowStatus(val transition: String, val note: String?)
