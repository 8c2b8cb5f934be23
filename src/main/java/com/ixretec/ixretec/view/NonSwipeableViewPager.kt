/*
 * Neither override calls super, so a drag never turns the page. The flag only decides whether
 * touches reach the children: true intercepts and consumes them all, and false intercepts and
 * consumes none.
 */
package com.ixretec.ixretec.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * this subclass of the viewpager can disable touch handling from the children.
 */
class NonSwipeableViewPager : WrapContentHeightViewPager {
  private var blockTouchEvents = false

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return blockTouchEvents
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return blockTouchEvents
  }

  fun setBlockTouchEventsFromChildrenEnabled(blockChildrenTouchEvents: Boolean) {
    blockTouchEvents = blockChildrenTouchEvents
  }
}
