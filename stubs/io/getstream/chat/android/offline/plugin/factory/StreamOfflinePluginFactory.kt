// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.offline.plugin.configuration.Config

/**
 * The offline plugin: with it the client keeps the chat state of this process (channels, messages) with
 * [config]'s settings.
 */
class StreamOfflinePluginFactory(val config: Config, val appContext: Context) : PluginFactory
