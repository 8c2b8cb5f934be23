/*
 * Draws the header of the section at the top of a RecyclerView over the list, pinned to the top
 * edge, and slides it upward when the next header reaches it. On each onDrawOver pass the first
 * visible item's position is mapped to its header through the listener, and the header view is
 * taken from a weakly held cache or created. The header is then rebound, measured to the list
 * width and drawn. The height measured there is also read by the touch listener added in init,
 * which claims touches inside the header band.
 */
package com.ixretec.ixretec.ui.services

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderListener
) : RecyclerView.ItemDecoration() {
    /**
     * getHeaderPositionForItem returning RecyclerView.NO_POSITION means no header is drawn for
     * that item.
     */
    interface StickyHeaderListener {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderViewHolder(viewHolder: ServiceListAdapter.ServiceCategoryViewHolder, headerPosition: Int)
        fun createHeaderViewHolder(layoutResourceId: Int, parent: ViewGroup): ServiceListAdapter.ServiceCategoryViewHolder
        fun isStickyHeader(itemPosition: Int): Boolean
    }

    /**
     * Height in pixels of the header measured most recently; it is 0 until the first header has
     * been laid out.
     */
    private var lastHeaderHeight = 0
    /**
     * Weak references let header views be garbage-collected when nothing else holds them; a
     * cleared entry makes getHeaderView create the header again.
     */
    private val headerCache = HashMap<Int?, WeakReference<View?>>()

    private fun drawHeader(canvas: Canvas, headerView: View) {
        canvas.save()
        // A translation of zero keeps the header at the list's top-left corner.
        canvas.translate(0F, 0F)
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun measureAndLayoutHeader(parent: ViewGroup, headerView: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The height is left unspecified, so a wrap-content header takes its own natural height
        // rather than the list's height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec =
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, headerView.layoutParams.width)
        val childHeightSpec =
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, headerView.layoutParams.height)
        headerView.measure(childWidthSpec, childHeightSpec)
        lastHeaderHeight = headerView.measuredHeight
        headerView.layout(0, 0, headerView.measuredWidth, lastHeaderHeight)
    }

    /**
     * Returns the first child whose span satisfies top <= contactPoint < bottom, meaning the item
     * under that vertical point, or null if no child covers it.
     */
    private fun findChildAtContactPoint(recyclerView: RecyclerView, contactPoint: Int): View? {
        val childCount = recyclerView.childCount
        var child: View;
        for (i in 0 until childCount) {
            child = recyclerView.getChildAt(i)
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    return child;
                }
            }
        }
        return null
    }

    private fun getHeaderView(itemPosition: Int, parent: RecyclerView): View? {
        val headerPosition = listener.getHeaderPositionForItem(itemPosition)
        if (headerPosition == RecyclerView.NO_POSITION)
            return null
        val layoutResourceId = listener.getHeaderLayout(headerPosition)
        val existingHeader = headerCache[headerPosition]?.get()
        var holder: ServiceListAdapter.ServiceCategoryViewHolder;
        val wr: WeakReference<View?>

        if (existingHeader == null) {
            holder = listener.createHeaderViewHolder(layoutResourceId, parent)
            wr = WeakReference(holder.itemView)
            headerCache[headerPosition] = wr
        } else {
            // Reuse depends on the created holder having been stored as its item view's tag. The
            // header is rebound on every call, so its content follows the current data.
            holder = existingHeader.tag as ServiceListAdapter.ServiceCategoryViewHolder;
            wr = headerCache[headerPosition]!!
        }
        listener.bindHeaderViewHolder(holder, headerPosition)
        return wr.get()!!
    }

    private fun drawPushedHeader(canvas: Canvas, headerView: View, childInContact: View) {
        canvas.save()
        // Example: a header 48 px tall with the next header's top at 30 px gives an offset of -18,
        // so the header is drawn 18 px above the top edge, as if pushed out by the incoming one.
        val offset = (childInContact.top - headerView.height).toFloat()
        canvas.translate(0.0f, offset)
        headerView.draw(canvas)
        canvas.restore()
    }

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Touches within the sticky header area are intercepted
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Once a touch is intercepted, its events go to the empty onTouchEvent, so items
                // lying under the header receive none of them.
                return e.y <= lastHeaderHeight
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // getChildAt(0) is the topmost attached child; an empty list draws no header.
        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)

        // A child that has no adapter position yet is skipped for this frame.
        if (topChildPosition == RecyclerView.NO_POSITION)
            return

        val headerView = getHeaderView(topChildPosition, parent) ?: return

        measureAndLayoutHeader(parent, headerView)

        // After layout, headerView.bottom equals the header height, so this finds the item lying
        // under the header's lower edge.
        val childInContact = findChildAtContactPoint(parent, headerView.bottom) ?: return

        val childPosition = parent.getChildAdapterPosition(childInContact)

        // The header is pushed only when that item is itself a header; otherwise it is drawn in
        // place at the top.
        if (listener.isStickyHeader(childPosition))
            drawPushedHeader(c, headerView, childInContact)
        else
            drawHeader(c, headerView)
    }
}
