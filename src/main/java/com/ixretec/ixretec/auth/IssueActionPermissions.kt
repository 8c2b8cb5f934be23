/*
 * Decides whether an account may perform an issue action by looking up the action's string in a
 * permission list.
 */
package com.ixretec.ixretec.auth

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Service

class IssueActionPermissions {

    companion object {

        fun canPerformIssueAction(
            action: IssueAction,
            service: Service?,
            account: Account?,
            issue: IssueV2?,
        ): Boolean {
            // Both an account and an issue are required even for CREATE, although CREATE never
            // reads the issue.
            account ?: return false
            issue ?: return false
            // CREATE is checked against the service's permissions and all other actions against
            // the issue's. A null service or a null list gives false.
            return if (action == IssueAction.CREATE) {
                service?.permissions?.contains(action.action) ?: false
            } else {
                issue.permissions?.contains(action.action) ?: false
            }
        }
    }
}
