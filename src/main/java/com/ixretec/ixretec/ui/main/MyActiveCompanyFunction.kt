/*
 * Returns the active environment's company, or null if the state or environment is missing.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.FullCompany
import app.repository.ActiveState

class MyActiveCompanyFunction {
    suspend fun invoke(activeState: ActiveState?): FullCompany? {
        return activeState?.environment?.company
    }
}
