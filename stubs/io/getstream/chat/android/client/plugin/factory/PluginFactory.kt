// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.plugin.factory

/**
 * Adds a feature to the chat client (offline storage, state, ...).
 */
interface PluginFactory
