/*
 * Pairs an account with an environment that may be null.
 */
package app.repository

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Environment

data class ActiveState(val account: Account, val environment: Environment?)
