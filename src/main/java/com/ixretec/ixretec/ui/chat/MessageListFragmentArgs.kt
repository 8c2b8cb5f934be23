/*
 * Reads the message-list screen's arguments back out of a navigation Bundle: a required channel id
 * under "cid" and an optional origin. fromBundle throws IllegalArgumentException if "cid" is
 * absent or null.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import androidx.navigation.NavArgs

class MessageListFragmentArgs(
    val channelId: String,
    private val origin: String?,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageListFragmentArgs) return false
        if (this.channelId != other.channelId) return false
        if (this.origin != other.origin) return false
        return true
    }

    override fun hashCode(): Int {
        var result = channelId.hashCode()
        // A null origin adds 0 to the hash, consistent with equals treating two null origins as
        // equal.
        result = 31 * result + (origin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MessageListFragmentArgs(cid=$channelId, origin=$origin)"

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageListFragmentArgs {
            bundle.classLoader = MessageListFragmentArgs::class.java.classLoader
            val channelId: String
            if (bundle.containsKey("cid")) {
                channelId = bundle.getString("cid") ?: throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            // Three outcomes are possible. An absent key gives "undefined", and a key with a value
            // gives that value. A key present with null gives null, which is what
            // ActionToMessageList produces for a null origin.
            val origin: String?
            if (bundle.containsKey("origin")) {
                origin = bundle.getString("origin")
            } else {
                origin = "undefined"
            }
            return MessageListFragmentArgs(channelId, origin)
        }
    }
}
