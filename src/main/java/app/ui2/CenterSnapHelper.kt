/*
 * Snaps a RecyclerView by picking the child whose decorated end lies nearest the list's start
 * edge. It then scrolls that end onto the start padding edge. findSnapView chooses the child, and
 * calculateDistanceToFinalSnap gives the per-axis scroll for it. The orientation helpers are
 * created on first use and then reused.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

open class CenterSnapHelper: SnapHelper() {
  private var verticalHelper: OrientationHelper? = null
  private var horizontalHelper: OrientationHelper? = null

  override fun calculateDistanceToFinalSnap(
    layoutManager: RecyclerView.LayoutManager,
    targetView: View
  ): IntArray {
    val out = IntArray(2)
    // Axes the layout manager cannot scroll get a zero distance.
    if (layoutManager.canScrollHorizontally()) {
      out[0] =
        distanceToCenter(
          targetView,
          getHorizontalHelper(layoutManager)
        )
    } else {
      out[0] = 0
    }
    if (layoutManager.canScrollVertically()) {
      out[1] =
        distanceToCenter(
          targetView,
          getVerticalHelper(layoutManager)
        )
    } else {
      out[1] = 0
    }
    return out
  }

  override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
    return when {

      // Vertical takes precedence when both axes scroll.
      layoutManager.canScrollVertically()->
        findCenterView(layoutManager, getVerticalHelper(layoutManager))
      layoutManager.canScrollHorizontally() ->
        findCenterView(layoutManager, getHorizontalHelper(layoutManager))
      else -> null
    }
  }

  /**
   * Flings are not aimed at a position: the list flings freely and snaps to [findSnapView]'s view
   * once it settles.
   */
  override fun findTargetSnapPosition(
    layoutManager: RecyclerView.LayoutManager,
    velocityX: Int,
    velocityY: Int
  ): Int {
    return RecyclerView.NO_POSITION
  }

  protected fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
    // Built from the first layout manager passed in and reused afterwards.
    if (null == horizontalHelper)
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
    return horizontalHelper!!
  }

  protected fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
    if (null == verticalHelper)
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
    return verticalHelper!!
  }

  protected fun distanceToCenter(
    targetView: View,
    helper: OrientationHelper
  ): Int {
    // Example: an end at 300 with 16 start padding gives 284, and scrolling by that brings the end
    // to the padding edge.
    return helper.getDecoratedEnd(targetView) - helper.startAfterPadding
  }

  protected fun findCenterView(
    layoutManager: RecyclerView.LayoutManager,
    helper: OrientationHelper
  ): View? {
    val childCount = layoutManager.childCount
    if (childCount == 0)
      return null

    if (layoutManager is LinearLayoutManager) {
      // For this specific layout manager fix that
      // we get no child snap to position, if the user has scrolled to the bottom
      val lastFullItem = layoutManager.findLastCompletelyVisibleItemPosition()
      // Compares against the adapter's last index, so this also holds when every item fits on
      // screen.
      if (lastFullItem == layoutManager.getItemCount() - 1)
        return null
    }

    // Without clipToPadding the reference is the raw start at 0 rather than the padding edge.
    val snapPos =
      if (layoutManager.clipToPadding) helper.startAfterPadding
      else 0
    // Linear scan; on ties the earlier child wins because the test is strictly less.
    var absClosest = Integer.MAX_VALUE
    var closest: View? = null
    for (i in 0 until childCount) {
      val child = layoutManager.getChildAt(i)
      val childPos = helper.getDecoratedEnd(child)
      val diff = Math.abs(childPos - snapPos)
      if (diff < absClosest) {
        absClosest = diff
        closest = child
      }
    }
    return closest
  }
}
