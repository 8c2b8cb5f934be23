/*
 * Rebuilds the new-message screen's navigation arguments from a Bundle, where the only argument is
 * the optional channelId.
 */
package com.ixretec.ixretec.ui.message_write

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewMessageWriteFragmentArgs(
    val channelId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewMessageWriteFragmentArgs {
            bundle.classLoader = NewMessageWriteFragmentArgs::class.java.classLoader
            val __channelId: String?
            if (bundle.containsKey("channelId")) {
                __channelId = bundle.getString("channelId")
            } else {
                __channelId = null
            }
            return NewMessageWriteFragmentArgs(
                channelId = __channelId,
            )
        }
    }
}
