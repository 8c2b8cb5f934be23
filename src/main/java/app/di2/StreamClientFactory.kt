package app.di2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixretec.ixretec.activity.MainActivity

object StreamClientFactory {
    fun getApiKey(): String = "YOUR_STREAM_API_KEY"

    /**
     * Each call builds a new client, so callers that need a single instance must keep the one
     * returned.
     */
    fun createClient(context: Context, streamApiKey: String): zj.b_2 {
        val offlinePluginFactory = zo.a_2(
            yo.a_2(
                true,
                true,
                true,
                wo.a_2.NOT_ROAMING,
                false,
            ),
            context,
        )
        // No push device generators are registered, and the lambda answers false for every input.
        val pushNotificationsConfig = cl.g_2(pushDeviceGenerators = emptyList()) { false }
        // Tapping a push notification opens the chat channel inside MainActivity
        val pushNotificationsFactory = cl.i_2.d(
            context,
            { _, channelType, channelId ->
                Intent(context, MainActivity::class.java)
                    .setData(Uri.parse("ixretec://chat/channel/$channelType:$channelId?origin=push_notification"))
            },
        )
        // The same context feeds the builder, offline plugin and notification factory.
        return zj.b_2
            .b_3(streamApiKey, context)
            .g(offlinePluginFactory)
            .e(pushNotificationsConfig, pushNotificationsFactory)
            .d(zk.a_2.NOTHING)
            .a()
    }
}
