/*
 * Returns the fragment's arguments bundle when called, throwing IllegalStateException naming the
 * fragment if the bundle is null.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
	override fun invoke(): Bundle {
		val args = fragment.arguments
		checkNotNull(args) { "Fragment $fragment has null arguments" }
		return args
	}
}
