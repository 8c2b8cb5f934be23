package com.ixretec.ixretec.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A [CoordinatorLayout.Behavior] that hides the button while nested content
 * scrolls and shows it again when the scroll direction reverses.
 */
class FabScrollingBehavior(context: Context, attrs: AttributeSet) :
	CoordinatorLayout.Behavior<Button>() {

	/**
	 * Called when a descendant View of the CoordinatorLayout attempts to
	 * initiate a nested scroll.
	 * Always accepts it, so the button receives the nested scroll events.
	 */
	override fun onStartNestedScroll(
		coordinatorLayout: CoordinatorLayout,
		child: Button,
		directTargetChild: View,
		target: View,
		axes: Int,
		type: Int
	): Boolean {
		// Accepts every axis, horizontal included, so onNestedScroll sees all nested scrolls.
		return true
	}

	/**
	 * Called when a nested scrolling child is scrolling.
	 * We also hide and show the Fab from here, if we are scrolling
	 *
	 * dyConsumed > 0 hides the button
	 * dyConsumed < 0 shows it again
	 */
	override fun onNestedScroll(
		coordinatorLayout: CoordinatorLayout,
		child: Button,
		target: View,
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int,
		type: Int,
		consumed: IntArray
	) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
		// INVISIBLE keeps the button's layout space, so siblings don't shift. When dyConsumed is
		// 0, visibility is left as it is.
		if (dyConsumed > 0) {
			child.visibility = View.INVISIBLE
		} else if (dyConsumed < 0) {
			child.visibility = View.VISIBLE
		}
	}
}
