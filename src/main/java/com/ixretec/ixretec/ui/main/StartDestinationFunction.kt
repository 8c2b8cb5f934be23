/*
 * Pairs a navigation start state and an MFA verification state into one NavigationState, written
 * as a suspending two-argument function.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.auth.MfaVerifyState
import navigation.analytics.NavStartState

internal val startDestinationFunction: suspend (
    first: NavStartState,
    second: MfaVerifyState
) -> AccountViewModel.NavigationState = { state, mfaState ->
    AccountViewModel.NavigationState(state, mfaState)
}
