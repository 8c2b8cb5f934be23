/*
 * Answers true only when the permission list contains the submission reply permission string.
 */
package com.ixretec.ixretec.ui.forms

internal object PermissionFilter : (List<String>) -> Boolean {
    override fun invoke(permissions: List<String>): Boolean {
        return permissions.contains("request_forms.submission.reply")
    }
}
