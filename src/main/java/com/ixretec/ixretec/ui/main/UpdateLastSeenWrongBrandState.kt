package com.ixretec.ixretec.ui.main

import preferences.AlarmPreferences

class UpdateLastSeenWrongBrandState {
    // Only the timestamp changes; every other field keeps its current value
    suspend fun invoke(preferences: AlarmPreferences): AlarmPreferences {
        // Wall-clock epoch milliseconds, so changing the device clock shifts this mark.
        return preferences.copy(
            lastSeenWrongBrandDialog = System.currentTimeMillis()
        )
    }
}
