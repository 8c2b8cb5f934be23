package com.ixretec.ixretec.ui.turnover

import androidx.fragment.app.Fragment
import u3.k_2
import w3.d_2

/**
 * The navId lookup is deferred until invocation, so it can be handed to lazy before navigation is
 * reachable.
 */
class BackStackEntryProvider(private val fragment: Fragment, private val navId: Int) : () -> k_2 {
	override fun invoke(): k_2 = d_2.a(fragment).y(navId)
}
