/*
 * Builds one styled line that summarizes a message being written: its channel, message type and
 * target group, each shown as an icon followed by text. Every property setter rebuilds the whole
 * text through updateText, so the properties can be set in any order. Normally the three parts are
 * joined with pipe separators. With onlyShowGroup, only the group part is shown, led by its user
 * count. The group part is passed to makeClickable with a callback that reports the group to
 * onClickListener.
 */
package com.ixretec.ixretec.view.channels

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.MessageTypeStyles
import com.ixretec.ixretec.util.makeClickable
import com.ixretec.ixretec.view.StyledTextView
import com.chainelsbv.ixretec.geldersepoort.R

class MessageWriteSummaryLine(context: Context, attrs: AttributeSet) : StyledTextView(context, attrs) {

    interface OnGroupClickListener {
        fun onGroupClick(group: QuickList)
    }

    var channel: Channel? = null
        set(value) {
            field = value
            updateText()
        }
    var msgType: MsgTypeEnum? = null
        set(value) {
            field = value
            updateText()
        }
    var group: QuickList? = null
        set(value) {
            field = value
            updateText()
        }
    var onlyShowGroup = false
        set(value) {
            field = value
            updateText()
        }
    var onClickListener: OnGroupClickListener? = null

    init {
        applyTextStyle()
    }

    private fun getChannelComponent(): CharSequence =
        channel?.name?.let {
            TextUtils.concat(
                createIconSpan(R.drawable.sc_channel),
                nbspSeparator(),
                    HtmlUtils.fromHtmlWithBullets(it)
            )
        } ?: ""

    // The whole group part is clickable and reports the selected group to the listener
    private fun getGroupComponent(): CharSequence =
            makeClickable(group?.let {
                // Group-only mode leaves out the grid icon, the group name and the bullet. The
                // account count is passed both as the plural quantity and as the format argument,
                // so the chosen wording and the shown number always match.
                if (onlyShowGroup) TextUtils.concat(
                        createIconSpan(R.drawable.sc_users),
                        nbspSeparator(),
                        highlightNumbers(context.resources.getQuantityString(R.plurals.users_with_count, it.accountCount, it.accountCount)),
                        getEntityCountsComponent(it)
                )
                else TextUtils.concat(
                        createIconSpan(R.drawable.sc_view_grid),
                        nbspSeparator(),
                        HtmlUtils.fromHtmlWithBullets(it.name ?: ""),
                        bulletSeparator(),
                        createIconSpan(R.drawable.sc_users),
                        nbspSeparator(),
                        highlightNumbers(context.resources.getQuantityString(R.plurals.users_with_count, it.accountCount, it.accountCount)),
                        getEntityCountsComponent(it)
                )
            } ?: "") {
                // Reads group when the click happens, not the value the text was built from.
                onClickListener?.onGroupClick(group!!)
            }

    private fun getMessageComponent(): CharSequence =
            msgType?.let {
                val typeStyle = MessageTypeStyles
                TextUtils.concat(
                        createIconSpan(typeStyle.iconFor(it)),
                        nbspSeparator(),
                        typeStyle.typeLabel(context, it))
            } ?: ""

    private fun getEntityCountsComponent(group: QuickList): CharSequence {
        // Starts empty and appends a bullet, an icon and the number for each count that is not
        // null, so a zero count is still shown. With company 2 and household null, the result is
        // one bullet, the office icon and 2.
        var base: CharSequence = StringBuilder()

        if (group.entityCounts.company != null) {
            base = TextUtils.concat(
                base,
                bulletSeparator(),
                createIconSpan(R.drawable.sc_office_building),
                nbspSeparator(),
                highlightNumbers(group.entityCounts.company.toString()))
        }

        if (group.entityCounts.household != null) {
            base = TextUtils.concat(
                base,
                bulletSeparator(),
                createIconSpan(R.drawable.sc_home),
                nbspSeparator(),
                highlightNumbers(group.entityCounts.household.toString()))
        }

        return base
    }

    override fun updateText() {
        // Group-only mode drops the channel and message parts along with both pipe separators.
        text = if (onlyShowGroup) getGroupComponent() else {
            TextUtils.concat(
                getChannelComponent(),
                pipeSeparator(),
                getMessageComponent(),
                pipeSeparator(),
                getGroupComponent())
        }
    }
}
