/*
 * Shows a horizontal, center-snapping strip of channel tiles above a panel that describes the
 * active channel, and is meant to sit inside an AppBarLayout. Channels arrive through setChannels.
 * A tap on a tile goes through the adapter callback to onChannelSelectedListener, and
 * scrollToChannel then scrolls to that tile and rebuilds the description, follower count and
 * follow buttons. While the parent is an AppBarLayout, the bar's offset hides the info group when
 * fully collapsed and shows it when fully open. The nested Behavior shrinks or extends dependent
 * extended floating action buttons as content scrolls.
 */
package com.ixretec.ixretec.view.channels

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Outline
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelSliderBinding
import app.ui2.CenterSnapHelper
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.ui.messages.ChannelAdapter
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.analytics.FirebaseAnalytics

class ChannelSlider constructor(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    /**
     * Used as the background; setElevation forwards every elevation change here so the overlay
     * tint follows the view's elevation.
     */
    private val baseState = MaterialShapeDrawable.createWithElevationOverlay(context, 4f)
    var onChannelSelectedListener: ((channel: Channel) -> Unit)? = null
    /**
     * The setter pushes one listener into both follow buttons. It reads binding, so it can only be
     * assigned once the constructor has finished.
     */
    var onFollowButtonClickListener: FollowButton.OnFollowListener? = null
        set(value) {
            field = value
            binding.followButtonExpanded.listener = value
            binding.followButtonCollapsed.listener = value
        }
    /**
     * Assigned in setupViews; setChannels submits lists to it.
     */
    private lateinit var adapter: ChannelAdapter
    /**
     * Held as one instance so onDetachedFromWindow removes exactly the object that
     * onAttachedToWindow added.
     */
    private val offsetListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        }
    private var expandedState = true

    private val binding: ChannelSliderBinding

    init {
        // Inflated with attachToRoot true, so the slider's children sit directly under this
        // LinearLayout. This must come before setupViews, which reads binding.
        binding = ChannelSliderBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews(context, attributeSet)
    }

    /**
     * Maps each message type to a string resource, joins the names with commas and turns the last
     * comma into the localized "and". ISSUE and ALERT both map to the warnings label.
     */
    private fun describeMessageTypes(channel: Channel): CharSequence {
        val messageTypeNames = mapOf(
            MsgTypeEnum.MESSAGE to R.string.updates,
            MsgTypeEnum.EVENT to R.string.events,
            MsgTypeEnum.DYNAMICSUPPLY to R.string.offers,
            MsgTypeEnum.QUESTION to R.string.surveys,
            MsgTypeEnum.ISSUE to R.string.warnings,
            MsgTypeEnum.ALERT to R.string.warnings
        )
        // messageTypes must be non-null, or !! throws. getValue throws for any type missing from
        // the map. An empty list gives an empty string, which has no comma and is returned as is.
        val typeNames =
            channel.messageTypes!!.joinToString(", ") {
                context.getString(messageTypeNames.getValue(it))
            }
        // Only the last comma becomes " and": "Updates, Events" turns into "Updates and Events".
        val commaPosition = typeNames.lastIndexOf(",")
        // E.g. "Updates, Events, Offers" becomes "Updates, Events and Offers". A single name has
        // no comma and comes back unchanged.
        return if(commaPosition >= 0) {
            StringBuilder(typeNames).replace(commaPosition, commaPosition + 1, " ${context.getString(R.string.and)}").toString()
        } else
            typeNames
    }

    private fun setupViews(context: Context, attributeSet: AttributeSet?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.channelsRecyclerview.setLayoutManager(layoutManager)
        // The adapter's second callback argument is ignored; only the channel is passed on, and
        // nothing happens while onChannelSelectedListener is null.
        adapter = ChannelAdapter(context, { c, _  ->
            onChannelSelectedListener?.invoke(c)
        })

        val snapHelper = CenterSnapHelper()
        snapHelper.attachToRecyclerView(binding.channelsRecyclerview)

        binding.channelsRecyclerview.setAdapter(adapter)

        // Makes baseState the background, so later setElevation calls update its overlay.
        setBackground(baseState)
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to -totalScrollRange, so this is the fraction scrolled
        // away. E.g. -120 over a 240 range gives 0.5 and changes nothing; only exactly 1.0
        // (collapsed) or 0.0 (open) toggles the info group. A range of 0 yields NaN and matches
        // neither case.
        val offset = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
        if (offset == 1.0f) {
            setExpanded(false)
        } else if (offset == 0.0f) {
            setExpanded(true)
        }
    }

    /**
     * Each call makes a new scroller; scrollToChannel sets its target position before starting it.
     */
    private fun getSmoothScroller() : SmoothScroller {
        return SmoothScroller(context)
    }

    /**
     * Scrolling behavior for a view laid out under the app bar. Besides the base dependencies, it
     * depends on any ChannelSlider or ExtendedFloatingActionButton sibling, which makes those
     * buttons show up in getDependencies inside onNestedScroll.
     */
    class Behavior : AppBarLayout.ScrollingViewBehavior {

        constructor() : super()

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int
        ): Boolean {
            // Accepts every vertical nested scroll even where the base behavior would decline, so
            // onNestedScroll always runs for vertical scrolling. Other axes fall back to the base
            // decision.
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                    || super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                nestedScrollAxes,
                type
            )
        }

        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
        ): Boolean {
            return super.layoutDependsOn(
                parent,
                child,
                dependency
            ) || dependency is ChannelSlider || dependency is ExtendedFloatingActionButton
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            consumed: IntArray,
            type: Int
        ) {
            super.onNestedPreScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                consumed,
                type
            )
        }

        override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
        ) {
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
            )
            // Positive dyConsumed (content scrolled toward its end) shrinks each dependent
            // extended FAB, negative extends it again, and zero leaves them as they are.
            if (dyConsumed > 0) {
                val dependencies = coordinatorLayout.getDependencies(child)
                for(view in dependencies){
                    if (view is ExtendedFloatingActionButton){
                        view.shrink()
                    }
                }
            } else if (dyConsumed < 0) {
                val dependencies = coordinatorLayout.getDependencies(child)
                for(view in dependencies){
                    if (view is ExtendedFloatingActionButton){
                        view.extend()
                    }
                }
            }
        }
    }

    fun setChannels(channels: List<Channel>) {
        // An empty list takes its channels at once (from no list, without a diff): a diff hands them in later, and if they
        // come before the first step of the scroll scrollToChannel has meanwhile started on the empty list (laid out), that
        // step lays their tiles out at its height (none), which the list's measurement cache then keeps.
        if (adapter.itemCount == 0) adapter.submitList(null)
        adapter.submitList(channels)
    }

    /**
     * Reads the theme's actionBarSize in pixels, with -1 when the theme does not define it. The
     * TypedArray is recycled before the value is returned.
     */
    private fun getToolBarHeight(): Int {
        val attrs = intArrayOf(R.attr.actionBarSize)
        val ta: TypedArray = context.obtainStyledAttributes(attrs)
        val toolBarHeight = ta.getDimensionPixelSize(0, -1)
        ta.recycle()
        return toolBarHeight
    }

    /**
     * Gives the view a plain rectangle outline of a fixed size from its own origin; onSizeChanged
     * installs a new one on each resize.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private inner class RectOutlineProvider(private val width: Int, private val height: Int) :
        ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            //By using 0 as left and top, we translate the outline to the origin.
            outline.setRect(0, 0, width, height)
        }
    }

    /**
     * System channels never show the follower count; other channels show it only when show is
     * true, which the description's expanded state supplies.
     */
    private fun updateFollowCountVisibility(channel: Channel, show: Boolean) {
        if (channel.isSystem)
            binding.channelFollowCount.hide()
        else
            if (show) {
                binding.channelFollowCount.show()
            } else {
                binding.channelFollowCount.hide()
            }
    }

    /**
     * position must be the channel's adapter index, since only position drives the scroll. The
     * rest rebuilds the panel for channel: the description is collapsed, both follow buttons are
     * bound with the expanded one hidden, the follower count is set, and a new expand listener is
     * installed.
     */
    fun scrollToChannel(channel: Channel, position: Int) {
        val smoothScroller = getSmoothScroller()
        smoothScroller.targetPosition = position
        // Started once the list is laid out: the first channels are measured only then, and a scroll before it would lay
        // their tiles out at the empty list's height (none), which the list's measurement cache then keeps.
        binding.channelsRecyclerview.doOnLayout { binding.channelsRecyclerview.layoutManager!!.startSmoothScroll(smoothScroller) }

        binding.activeChannelDescription.setIsExpanded(false)
        binding.followButtonCollapsed.channel = channel
        binding.followButtonExpanded.channel = channel
        binding.followButtonExpanded.hide()

        // System channels show only their own description, or empty text when it is null. Other
        // channels get their description, then the audience sentence and a sentence chosen by
        // canWrite, which lists the message types when canWrite is true.
        val channelDescription = if (channel.isSystem) {
            HtmlUtils.fromHtmlWithBullets(channel.description ?: "")
        } else {
            val channelDefaultStatement = channel.description?.let { HtmlUtils.fromHtmlWithBullets(it) } ?: ""
            val allowedText = if(channel.canWrite) R.string.channel_description_auto_allowed.let {
                context.getString(it, describeMessageTypes(channel)) } else R.string.channel_description_auto_not_allowed.let {
                context.getString(it)
            }

            // Within this branch isSystem is already false, so this always takes the
            // channel_description_auto string.
            val audienceText = if (channel.isSystem) "" else R.string.channel_description_auto.let {
                context.getString(it)
            }

            // With no description, the text starts with the audience sentence. E.g. with a null
            // description and canWrite false, it is the audience text, a space, then the
            // not-allowed text. Otherwise a rendered <br> separates the description from the rest.
            if(channelDefaultStatement.isEmpty())
                TextUtils.concat(
                    audienceText,
                    " ",
                    allowedText
                )
            else
                TextUtils.concat(
                    channelDefaultStatement,
                    HtmlUtils.fromHtmlWithBullets("<br>"),
                    audienceText,
                    " ",
                    allowedText
                )
        }

        if (channelDescription != null) {
            binding.activeChannelDescription.show()
            binding.activeChannelDescription.setText(channelDescription)
        }
        else
            binding.activeChannelDescription.hide()

        // getQuantityString picks the plural form by followCount and also formats the count into
        // the text, hence followCount is passed twice; in English, 1 takes the "one" form and 5
        // takes the "other" form.
        binding.channelFollowCount.text =
            context.resources.getQuantityString(
                R.plurals.followers,
                channel.followCount,
                channel.followCount
            )

        val hideFollowButton = when (channel.id) {
            "mytimeline", "all" -> {
                true
            }
            else -> {
                false
            }
        }

        // Replaces any earlier listener, so the lambda always refers to the channel passed last.
        // Expanding logs an analytics event, shows the follower count for non-system channels and
        // swaps in the expanded follow button. Collapsing reverses both steps.
        binding.activeChannelDescription.onExpandedListener = { expanded ->
            if (expanded) {
                FirebaseAnalytics.getInstance(context).logEvent("expand_channel_description", null)
                updateFollowCountVisibility(channel, true)
                binding.followButtonExpanded.show()
                binding.followButtonCollapsed.hide()
            } else {
                updateFollowCountVisibility(channel, false)
                binding.followButtonExpanded.hide()
                binding.followButtonCollapsed.show()
            }
        }
    }

    /**
     * The offset listener is added only when the direct parent is an AppBarLayout; under any other
     * parent the info group changes only through calls to setExpanded.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (parent is AppBarLayout) {
            (parent as AppBarLayout).addOnOffsetChangedListener(offsetListener)
        }
    }

    /**
     * Removes the same instance that was added on attach, so the app bar stops calling back into a
     * detached slider.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (parent is AppBarLayout) {

            (parent as AppBarLayout).removeOnOffsetChangedListener(offsetListener)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // RectOutlineProvider keeps fixed dimensions, so a new one is made on each size change;
        // e.g. a resize to 1080×300 gives the outline rectangle (0, 0, 1080, 300).
        outlineProvider = RectOutlineProvider(w, h)
    }

    /**
     * Keeps baseState's elevation overlay in step with the view's own elevation.
     */
    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)

        baseState.setElevation(elevation)
    }

    /**
     * Called with false when the app bar is fully collapsed and with true when it is fully open;
     * it shows or hides only channelInfoGroup.
     */
    fun setExpanded(expanded: Boolean) {
        expandedState = expanded
        if (expanded) {
            binding.channelInfoGroup.show()
        } else {
            binding.channelInfoGroup.hide()
        }
    }
}
