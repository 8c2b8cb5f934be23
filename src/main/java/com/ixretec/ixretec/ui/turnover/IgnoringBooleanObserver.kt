package com.ixretec.ixretec.ui.turnover

import androidx.lifecycle.Observer

/*
 * Observer that discards every value it receives
 */
internal class IgnoringBooleanObserver : Observer<Boolean>
{
	override fun onChanged(value: Boolean) {/* ignore */}

	companion object
	{
		// The observer holds no state, so one instance is shared; registering it on one LiveData
		// with two different owners throws.
		val instance = IgnoringBooleanObserver()
	}
}
