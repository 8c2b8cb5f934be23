package analytics

import android.os.Bundle

/**
 * The Analytics screen a navigation destination stands for: [screenName] is logged with the screen
 * view; [eventName], when set, is logged as a custom event with [parameters].
 */
class ScreenEvent(
    val screenName: String,
    val eventName: String? = null,
    val parameters: Bundle? = null
)
