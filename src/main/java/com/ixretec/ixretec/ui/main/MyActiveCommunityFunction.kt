/*
 * Returns the active environment's community, or null when the state or its environment is absent.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.CommunityEntity
import app.repository.ActiveState

class MyActiveCommunityFunction {
    suspend fun invoke(activeState: ActiveState?): CommunityEntity? {
        val environmentResult = activeState?.environment
        return environmentResult?.community
    }
}
