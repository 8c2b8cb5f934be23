package com.ixretec.ixretec.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui2.IndexedItemProvider

/**
 * this viewpager adjusts its height to the current page, interpolating between the current and the
 * next page while scrolling.
 *
 * the adapter must implement [IndexedItemProvider].
 */
open class WrapContentHeightViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

  // height of the current or next page
  private var nextPageHeight: Int = 0
  /**
   * Both page heights are cached for the pair at lastPosition and reused on every scroll frame.
   */
  private var currentPageHeight: Int = 0

  // the last position that was scrolled to. -1 for not scrolled
  private var lastPosition = -1

  /**
   * Page content height without decor or padding; 0 after a reset.
   */
  var cHeight = 0
  private var decorHeight = 0

  // spec passed onMeasure, if known
  private var parentWidthSpec = 0

  // did we receive any information about our current and next height?
  private var hasPageHeights = false

  companion object {
    private val TAG: String = WrapContentHeightViewPager::class.java.simpleName
    const val MAX_ITEMS = 8
  }

  init {
    // initialize our page listener
    initPageListener()
  }

  /**
   * Find the View in this ViewPager from the given position using the view returned from the
   * PagerAdapter of this ViewPager.
   *
   * @param pos Position in this ViewPager's adapter
   * @return the child view related to this page
   */
  private fun findPageView(pos: Int): View? {
    var childView: View? = null
    if (adapter != null) {
      val objectForPosition = (adapter as IndexedItemProvider).findPageObject(pos)
      if (objectForPosition != null) {
        val numChildren = childCount
        for (i in 0 until numChildren) {
          val child = getChildAt(i)
          if (child != null) {
            if (adapter!!.isViewFromObject(child, objectForPosition)) {
              childView = child
              break
            }
          }
        }
      }
    }
    return childView
  }

  /** Setup internal OnPageChangeListener to listen for state changed. */
  private fun initPageListener() {
    addOnPageChangeListener(
        object : OnPageChangeListener {
          // scrolling state: idle, dragging or settling? initial state is idle, as nothing happens
          // when created
          private var scrollState = ViewPager.SCROLL_STATE_IDLE

          override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
          }

          override fun onPageScrolled(
              pos: Int,
              offset: Float,
              offsetPixels: Int,
          ) {
            // not used
          }

          override fun onPageSelected(pos: Int) {
            // reset the cHeight only when the pager is not scrolling
            if (scrollState == SCROLL_STATE_IDLE) {
              // While scrolling, onPageScrolled drives cHeight. Only a selection made without
              // scrolling forces a fresh measurement.
              cHeight = 0
            }
          }
        },
    )
  }

  /**
   * Measure an arbitrary page. Page's paddings, if any, must be applied to padding of this view,
   * not internally to pages.
   *
   * @param view to be measured
   * @return its height
   */
  private fun measureItemHeight(view: View): Int {

    // width follows the parent spec, height is unconstrained
    val widthSpec =
        getChildMeasureSpec(
            parentWidthSpec,
            paddingLeft + paddingRight,
            view.layoutParams.width,
        )

    // An unspecified height lets the page report its full content height.
    val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    view.measure(widthSpec, heightSpec)
    return view.measuredHeight
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // This first pass gives decor children the measuredHeight summed below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    parentWidthSpec = widthMeasureSpec
    var h = heightMeasureSpec
    // Only wrap-content-like specs are recomputed; an EXACTLY height is kept as given.
    if (MeasureSpec.getMode(h) == MeasureSpec.AT_MOST ||
        MeasureSpec.getMode(h) == MeasureSpec.UNSPECIFIED) {

      // sum the heights of the decor views placed at the top or bottom
      decorHeight = 0
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        val lp = child.layoutParams as LayoutParams
        if (lp.isDecor) {
          // Only top or bottom decors add height; side decors don't.
          val hgrav = lp.gravity and Gravity.VERTICAL_GRAVITY_MASK
          when (hgrav) {
            Gravity.TOP,
            Gravity.BOTTOM -> decorHeight += child.measuredHeight
          }
        }
      }

      // how much for the current page view?
      val fragment = findPageView(currentItem)
      // If the current page isn't found, the previous cHeight stays.
      if (fragment != null) {
        cHeight = measureItemHeight(fragment)
      }

      // update our measured height
      h = MeasureSpec.makeMeasureSpec(cHeight + decorHeight + paddingBottom + paddingTop,
          MeasureSpec.EXACTLY)
    }

    // let super do the measuring with our correct height calculated
    super.onMeasure(widthMeasureSpec, h)
  }

  public override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
    super.onPageScrolled(position, offset, offsetPixels)

    // if current page was scrolled, recalculate pages height
    if (lastPosition != position) {
      lastPosition = position
      // get the next page
      val current = findPageView(position)
      val next = findPageView(position + 1)
      // On the last page next is null, so interpolation stops and the height is left as it was.
      if (current != null && next != null) {
        currentPageHeight = measureItemHeight(current)
        nextPageHeight = measureItemHeight(next)
        hasPageHeights = true
      } else {
        hasPageHeights = false
      }
    }

    // update the cHeight of the component
    if (hasPageHeights) {
      // interpolate change between the two pages
      val n = currentPageHeight * (1 - offset) + nextPageHeight * offset
      val newHeight = n.toInt()
      // Layout is requested only when the height actually changes, not on every scroll frame.
      if (cHeight != newHeight) {
        this.cHeight = newHeight
        requestLayout()
        invalidate()
      }
    }
  }

  override fun setAdapter(adapter: PagerAdapter?) {
    // A null adapter is rejected too.
    if (adapter !is IndexedItemProvider) {
      throw IllegalArgumentException(
          "WrapContentViewPage requires that PagerAdapter will implement ObjectAtPositionInterface")
    }
    // Cleared so the old adapter's page height isn't reused.
    cHeight = 0
    lastPosition = -1
    super.setAdapter(adapter)
  }
}
