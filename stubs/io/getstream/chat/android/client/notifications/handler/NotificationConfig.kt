// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.notifications.handler

import io.getstream.android.push.PushDeviceGenerator

/**
 * Chat push settings: the [pushDeviceGenerators] that register this device, and whether the client asks for the
 * notification permission when the app starts ([requestPermissionOnAppLaunch]).
 */
data class NotificationConfig(
    val pushDeviceGenerators: List<PushDeviceGenerator> = listOf(),
    val requestPermissionOnAppLaunch: () -> Boolean = { true },
)
