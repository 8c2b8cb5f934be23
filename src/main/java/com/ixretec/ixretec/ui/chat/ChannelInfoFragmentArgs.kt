/*
 * Rebuilds the channel-info screen's arguments from the Bundle a navigation action produced,
 * reading the channel id under "cid" and the chat type under "chatType". fromBundle is the single
 * entry point and fails fast: any missing or null required value throws instead of yielding a
 * partial object. Equality and hash use both fields, so two instances built from matching bundles
 * compare equal.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import com.ixretec.ixretec.api.model.ChatType
import java.io.Serializable
import androidx.navigation.NavArgs

class ChannelInfoFragmentArgs(
    val channelId: String,
    val chatType: ChatType,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelInfoFragmentArgs) return false
        if (this.channelId != other.channelId) return false
        if (this.chatType != other.chatType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = channelId.hashCode()
        // Standard 31-multiplier combination: with a channelId hash of 5 and a chatType hash of 2,
        // the result is 31 * 5 + 2 = 157.
        result = 31 * result + (chatType.hashCode())
        return result
    }

    override fun toString(): String =
        "ChannelInfoFragmentArgs(cid=$channelId, chatType=$chatType)"

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelInfoFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal app-defined Parcelable
            // values such as the chat type.
            bundle.classLoader = ChannelInfoFragmentArgs::class.java.classLoader
            val channelId: String
            if (bundle.containsKey("cid")) {
                channelId = bundle.getString("cid") ?: throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            val chatType: ChatType
            if (bundle.containsKey("chatType")) {
                // This type test comes after the key check, so a missing key reports the missing
                // argument and not an unsupported type.
                if (Parcelable::class.java.isAssignableFrom(ChatType::class.java) || Serializable::class.java.isAssignableFrom(ChatType::class.java)) {
                    chatType = bundle.get("chatType") as ChatType? ?: throw IllegalArgumentException("Argument \"chatType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ChatType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatType\" is missing and does not have an android:defaultValue")
            }
            return ChannelInfoFragmentArgs(channelId, chatType)
        }
    }
}
