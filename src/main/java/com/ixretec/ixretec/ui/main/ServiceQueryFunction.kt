/*
 * Builds a service query from the auth state and the active community id, or the no-argument query
 * when there is no community.
 */
package com.ixretec.ixretec.ui.main

import app.repository.ActiveState

class ServiceQueryFunction {
    suspend fun invoke(
        authState: AccountViewModel.AuthState,
        activeState: ActiveState?
    ): AccountViewModel.ServiceQuery {
        val community = activeState?.environment?.community
        return if (community != null) {
            AccountViewModel.ServiceQuery(authState, community.id)
        } else {
            AccountViewModel.ServiceQuery()
        }
    }
}
