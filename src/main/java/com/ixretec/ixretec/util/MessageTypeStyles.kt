package com.ixretec.ixretec.util

import android.content.Context
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Label and icon mappings for message/item types. Stateless.
 *
 * [typeLabel] resolves the given [MsgTypeEnum] to a localized string;
 * [messageLabel] is a convenience wrapper for callers that already have a
 * [Message] rather than the bare type.
 */
object MessageTypeStyles {
    /**
     * The when has no else, so a new MsgTypeEnum constant will not compile until it is mapped
     * here. ALERT and ISSUE share the exclamation icon.
     */
    fun iconFor(msgType: MsgTypeEnum): Int =
        when (msgType) {
            MsgTypeEnum.MESSAGE -> R.drawable.sc_mail
            MsgTypeEnum.ALERT -> R.drawable.sc_exclamation
            MsgTypeEnum.EVENT -> R.drawable.sc_calendar
            MsgTypeEnum.QUESTION -> R.drawable.sc_clipboard_checklist
            MsgTypeEnum.DYNAMICSUPPLY -> R.drawable.sc_label
            MsgTypeEnum.ISSUE -> R.drawable.sc_exclamation
            MsgTypeEnum.ISSUEV2 -> R.drawable.sc_tools
        }

    fun messageLabel(context: Context, message: Message) = typeLabel(context, message.msgType)

    /**
     * This is also exhaustive without an else, so new types must be labelled here too. ISSUE and
     * ISSUEV2 get different strings.
     */
    fun typeLabel(context: Context, msgType: MsgTypeEnum) =
        when (msgType) {
            MsgTypeEnum.MESSAGE -> context.resources.getString(R.string.news)
            MsgTypeEnum.ALERT -> context.resources.getString(R.string.alert)
            MsgTypeEnum.EVENT -> context.getString(R.string.event)
            MsgTypeEnum.QUESTION -> context.resources.getString(R.string.survey)
            MsgTypeEnum.DYNAMICSUPPLY -> context.resources.getString(R.string.supply)
            MsgTypeEnum.ISSUE -> context.getString(R.string.incident)
            MsgTypeEnum.ISSUEV2 -> context.getString(R.string.issue)
        }
}
