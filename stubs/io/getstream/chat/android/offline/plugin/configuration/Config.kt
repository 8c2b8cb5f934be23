// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.offline.plugin.configuration

import io.getstream.chat.android.client.models.UploadAttachmentsNetworkType

/**
 * Settings of the offline plugin: sync in the background, track user presence, keep the chat state, on which
 * networks attachments upload, and handle events one after another.
 */
data class Config(
    val backgroundSyncEnabled: Boolean,
    val userPresence: Boolean,
    val persistenceEnabled: Boolean,
    val uploadAttachmentsNetworkType: UploadAttachmentsNetworkType,
    val useSequentialEventHandler: Boolean,
)
