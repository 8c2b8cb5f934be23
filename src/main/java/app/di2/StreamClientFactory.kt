/*
 * Builds the Stream ChatClient and offers it through Hilt as one singleton for the whole app.
 * provideChatClient feeds getApiKey's string into createClient. createClient puts together offline
 * storage, push-notification handling that sends taps into MainActivity, and logging settings. It
 * then builds the client from these. Everything runs inside the single build chain, so no setup
 * has to happen before injection.
 */
package app.di2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixretec.ixretec.activity.MainActivity
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.models.UploadAttachmentsNetworkType
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandlerFactory
import io.getstream.chat.android.offline.plugin.configuration.Config
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object StreamClientFactory {
    /**
     * Returned as it stands and used by provideChatClient as the API key given to
     * ChatClient.Builder.
     */
    fun getApiKey(): String = "YOUR_STREAM_API_KEY"

    /**
     * The app's one chat client: the screens and the App get this instance.
     */
    @Provides
    @Singleton
    fun provideChatClient(@ApplicationContext context: Context): ChatClient = createClient(context, getApiKey())

    /**
     * Only the builder sets the API key, offline plugin, notification handler and log level, so
     * every call gives back a new, separate ChatClient.
     */
    fun createClient(context: Context, streamApiKey: String): ChatClient {
        // Config settings are positional. Attachment uploads are limited to networks that are not
        // roaming.
        val offlinePluginFactory = StreamOfflinePluginFactory(
            Config(
                true,
                true,
                true,
                UploadAttachmentsNetworkType.NOT_ROAMING,
                false,
            ),
            context,
        )
        // No push device generators are registered, so this config provides no source of push
        // tokens.
        val pushNotificationsConfig = NotificationConfig(pushDeviceGenerators = emptyList()) { false }
        // Tapping a push notification opens the chat channel inside MainActivity
        val pushNotificationsFactory = NotificationHandlerFactory.createNotificationHandler(
            context,
            { _, channelType, channelId ->
                Intent(context, MainActivity::class.java)
                    .setData(Uri.parse("ixretec://chat/channel/$channelType:$channelId?origin=push_notification"))
            },
        )
        // The plugin and notification handler must be attached before build().
        // ChatLogLevel.NOTHING stops the SDK from writing any logs.
        return ChatClient
            .Builder(streamApiKey, context)
            .withPlugin(offlinePluginFactory)
            .notifications(pushNotificationsConfig, pushNotificationsFactory)
            .logLevel(ChatLogLevel.NOTHING)
            .build()
    }
}
