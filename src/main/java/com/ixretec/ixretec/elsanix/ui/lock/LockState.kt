/*
 * Steps of one door-opening attempt, which the lock UI observes. Only `Failure` carries data: a
 * string resource for its message.
 */
package com.ixretec.ixretec.elsanix.ui.lock

import androidx.annotation.StringRes

sealed class LockState {
    data class Failure(@param:StringRes val errorMessage: Int) : LockState()

    object Idle : LockState()

    object Cancelled : LockState()

    object KeyExpired : LockState()

    object Connecting : LockState()

    object Opened : LockState()

    object Locking : LockState()
}
