/*
 * Turns incoming push data into Android notifications: a Bundle plus either an alarm chat message
 * (ChatMessageDTO) or a general Notification becomes a NotificationWithId that the caller posts.
 * The constructor creates the notification channels on Android 8.0+, so their ids exist before any
 * builder uses them. Each public createNotification call replaces the shared mBuilder, applies
 * common settings through configureBuilder, stores a payload in NotificationCache, and then builds
 * either a single-item notification or an inbox summary when the cache holds more than one entry.
 * The private helpers read mBuilder and only work after a createNotification call has assigned it.
 * Taps open deep links into the nav_main graph, built with NavDeepLinkBuilder.
 */
package com.ixretec.ixretec.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.navigation.NavDeepLinkBuilder
import app.di.BookingDirections
import app.di.StorebanDirections
import app.di.SubmissionViewDirections
import app.di.TurnoverDirections
import preferences.AlarmPreferences
import app.repository.AccountRepository
import app.repository.AlarmChatRepository
import app.repository.IssueRepository
import app.repository.MessageRepository
import app.repository.NotificationCache
import app.repository.NotificationsRepository
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.model.ChatMessageDTO
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.ui.alarm.AlarmChatFragmentDirections
import com.ixretec.ixretec.ui.alarm.AlarmHelpFragmentDirections
import com.ixretec.ixretec.ui.alarm.AlarmListFragmentDirections
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.Date
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.flow.first

/**
 * Only builds notifications and never calls notify; the caller posts the returned notification
 * under its id.
 */
class NotificationBuilder(
        private val context: Context,
        private val gson: Gson,
        private val notificationRepository: NotificationCache,
        private val infoMessageRepository: NotificationsRepository,
        private val messageRepository: MessageRepository,
        private val alarmChatRepository: AlarmChatRepository,
        private val issueRepository: IssueRepository,
        private val accountRepository: AccountRepository,
        private val dataStore: DataStore<AlarmPreferences>) {

    /**
     * The alarm-chat overload always returns id 2 and the general overload always returns id 1. A
     * later notification posted under the same id replaces the earlier one, so each path keeps at
     * most one visible notification.
     */
    data class NotificationWithId(val id: Int, val notification: android.app.Notification)

    /**
     * Reassigned at the start of each building branch of createNotification. Any helper that reads
     * it before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mBuilder: NotificationCompat.Builder
    /**
     * Cache for the system service, filled on first access through the notificationManager getter.
     */
    private var mNotificationManager: NotificationManager? = null
    /**
     * Bound to the application context, so bitmap loads are tied to the application lifecycle
     * rather than to any screen. It is used for blocking image loads in the alert branch.
     */
    private val glide = Glide.with(context.applicationContext)

    /**
     * Runs after the property initializers above it, so mNotificationManager is already set to
     * null when the channel code first calls the getter and fills it.
     */
    init {
        createNotificationChannels()
    }

    /**
     * Exact string match against five content keys. Only the alert-style branch of the general
     * createNotification uses it, to decide whether to fetch the full message and show a picture
     * or long text. A key such as "message.alert.extra" does not match.
     */
    private fun isAlertContentKey(notification: Notification): Boolean {
        return when (notification.contentKey) {
            "message.alert" -> true
            "message.group.save" -> true
            "message.goup.member.save" -> true
            "message.group.supernotification" -> true
            "message.ixretec.supernotification" -> true
            else -> false
        }
    }

    // Get an instance of the NotificationManager service
    private val notificationManager: NotificationManager
        get() {
            // The first call fetches the service; on Android 8.0+ that happens in init, through
            // createNotificationChannels.
            if (mNotificationManager == null) {
                mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            return mNotificationManager!!
        }


    /**
     * Holds a resource id, not a color; every use resolves it with ContextCompat.getColor.
     */
    private val accentColorRes: Int get() = R.color.kantorenpark_primary_600

    /**
     * Maps a content key to one of three channel ids created in createNotificationChannels. For
     * example "message.reply.save" maps to "my_messages_channel", "message.alert" maps to
     * "alert_messages_channel", and any unlisted key falls back to "general_activity_channel".
     */
    private fun chooseChannelId(event: String): String {

        val myMessageTypes = arrayOf(
                "message.goup.member.save", "message.group.partner.save",
                "message.group.save", "message.group.supernotification",
                "message.quicklist.save")

        val ixretecMessageTypes = arrayOf(
                "message.reply.save", "message.reply.replied",
                "message.recommend.reply", "message.poll.vote",
                "message.event.present", "message.event.registeredby",
                "message.event.cancel", "message.recommended",
                "message.incident.save", "message.incident.status")

        val alertMessageTypes = arrayOf(
                "message.alert")


        // The three arrays share no entries, so the order of the checks does not change the
        // result.
        return if (myMessageTypes.contains(event)) {
            "general_activity_channel"
        } else if (ixretecMessageTypes.contains(event)) {
            "my_messages_channel"
        } else if (alertMessageTypes.contains(event)) {
            "alert_messages_channel"
        } else {
            "general_activity_channel"
        }


    }

    /**
     * Any exception from the refresh is logged and recorded in Crashlytics and then swallowed, so
     * createNotification still returns null instead of throwing.
     */
    private suspend fun handleAccountSwitch() {
        try {
            accountRepository.refreshAccount()

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception handleAccountSwitch")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Expects mBuilder to have been created on "alarm_channel" and passed through
     * configureBuilder. Before Android 8.0 there are no channels, so priority, category, vibration
     * and sound are set here on the notification itself. On 8.0+ these come from alarm_channel.
     */
    private fun buildAlarmNotification(msg: ChatMessageDTO): android.app.Notification {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Overrides the default priority and social category that configureBuilder set.
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
            mBuilder.setCategory(NotificationCompat.CATEGORY_ALARM)
            mBuilder.setColor(ContextCompat.getColor(context, accentColorRes))
            mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            // The same array is given to alarm_channel, so older and newer devices vibrate alike;
            // change both together.
            val pattern = longArrayOf(0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200, 500, 500, 200, 200, 200, 200, 200, 1000)
            mBuilder.setVibrate(pattern)
            mBuilder.setSound(Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alarm))
        }

        mBuilder.setTicker("Alarm")
        mBuilder.setAutoCancel(true)
        val channelId = msg.channelId
        // The collapsed view shows HTML rendered with bullets. The expanded BigTextStyle shows the
        // message converted to plain text.
        mBuilder.setContentTitle(HtmlUtils.fromHtmlWithBullets(msg.company.name))
        mBuilder.setContentText(HtmlUtils.fromHtmlWithBullets(msg.message))
                .setStyle(NotificationCompat.BigTextStyle().bigText(HtmlUtils.htmlToPlainText(msg.message)))
        // The same arguments (channel id, "push_notification", 2) are used for the alarm chat deep
        // links elsewhere in this class.
        val destination = AlarmChatFragmentDirections.actionAlarmChatFragment(channelId, "push_notification", 2)
        val pendingIntent = NavDeepLinkBuilder(context)
                .setGraph(R.navigation.nav_main)
                .setDestination(R.id.alarmChatFragment)
                .setArguments(destination.arguments)
                .createPendingIntent()

        // Same destination and arguments as the tap intent plus a trailing true; it is used only
        // by the action button below.
        val pendingOnTheWayIntent = NavDeepLinkBuilder(context)
                .setGraph(R.navigation.nav_main)
                .setDestination(R.id.alarmChatFragment)
                .setArguments(AlarmChatFragmentDirections.actionAlarmChatFragment(channelId, "push_notification", 2, true).arguments)
                .createPendingIntent()

        mBuilder.setContentIntent(pendingIntent)

        // The action button opens the alarm chat with that extra true argument instead of the
        // plain tap intent.
        mBuilder.addAction(R.drawable.ic_warning_24dp, context.getString(R.string.chat_action_onmyway), pendingOnTheWayIntent)

        val notification = mBuilder.build()
        // Added after build because it is a raw notification flag. With FLAG_INSISTENT the sound
        // keeps repeating until the notification is cancelled or the notification shade is opened.
        notification.flags = notification.flags or android.app.Notification.FLAG_INSISTENT

        return notification
    }

    /**
     * Shared settings for both createNotification overloads. It must run after mBuilder is
     * assigned; anything set later, such as the priority and category in buildAlarmNotification,
     * overrides these values.
     */
    private fun configureBuilder(data: Bundle) {
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        mBuilder.setCategory(NotificationCompat.CATEGORY_SOCIAL)
        mBuilder.setColor(ContextCompat.getColor(context, accentColorRes))
        mBuilder.setAutoCancel(true)

        // Fires the DeleteNotificationIntent service when the user dismisses a notification.
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent; this Intent carries no extras, so every dismissal delivers the same
        // Intent.
        val deleteIntent = Intent(context, DeleteNotificationIntent::class.java)
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        val deletePendingIntent = PendingIntent.getService(context, 0, deleteIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
        )

        mBuilder.setDeleteIntent(deletePendingIntent)

        // Read only before Android 8.0. On newer versions the channel decides the sound. The value
        // "alert" selects the custom alert sound, vibration, lights and high priority; any other
        // value, including null, uses the system defaults.
        val soundName = data.getString("sound")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if ("alert" == soundName) {
                mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
                Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alert).toString()
                mBuilder.setSound(Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alert))
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            } else {
                mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
            }
        }
    }


    /**
     * Creates five channels on Android 8.0+ and does nothing on older versions. Creating a channel
     * whose id already exists keeps the settings the user has changed, so this can run on every
     * construction. The app cannot change a channel's sound or importance after it is created, so
     * changing those here requires a new channel id.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val generalChannel = NotificationChannel(
                    "general_activity_channel",
                    context.getString(R.string.noti_channel_general),
                    NotificationManager.IMPORTANCE_DEFAULT,
            )
            generalChannel.description = context.getString(R.string.noti_channel_general_description)
            // VISIBILITY_PRIVATE hides the content on a secure lock screen. The other channels use
            // VISIBILITY_PUBLIC and show the full content there.
            generalChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
            generalChannel.lightColor = ContextCompat.getColor(context, accentColorRes)
            notificationManager.createNotificationChannel(generalChannel)

            val myMessagesChannel = NotificationChannel(
                    "my_messages_channel",
                    context.getString(R.string.noti_channel_mymessages),
                    NotificationManager.IMPORTANCE_DEFAULT,
            )
            myMessagesChannel.description = context.getString(R.string.noti_channel_mymessages_description)
            myMessagesChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
            myMessagesChannel.lightColor = ContextCompat.getColor(context, accentColorRes)
            notificationManager.createNotificationChannel(myMessagesChannel)

            val alertChannel = NotificationChannel(
                    "alert_messages_channel",
                    context.getString(R.string.noti_channel_alert),
                    NotificationManager.IMPORTANCE_HIGH,
            )
            alertChannel.description = context.getString(R.string.noti_channel_alert_description)
            alertChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
            // The alert channel plays the raw alert sound as a notification sound. Older devices
            // get the same sound from configureBuilder when the "sound" extra is "alert".
            val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alert)
            val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            alertChannel.setSound(soundUri, audioAttributes)
            alertChannel.lightColor = ContextCompat.getColor(context, accentColorRes)
            notificationManager.createNotificationChannel(alertChannel)

            // Must stay equal to the pattern in buildAlarmNotification.
            val pattern = longArrayOf(0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200, 500, 500, 200, 200, 200, 200, 200, 1000)
            val alarmChannel = NotificationChannel(
                    "alarm_channel",
                    context.getString(R.string.noti_channel_alarm),
                    NotificationManager.IMPORTANCE_HIGH,
            )
            alarmChannel.description = context.getString(R.string.noti_channel_alarm_description)
            alarmChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
            alarmChannel.vibrationPattern = pattern
            val alarmSoundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alarm)
            // USAGE_ALARM plays the sound on the alarm stream instead of the notification stream.
            val alarmSoundAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            alarmChannel.setSound(alarmSoundUri, alarmSoundAttributes)
            alarmChannel.lightColor = ContextCompat.getColor(context, accentColorRes)
            notificationManager.createNotificationChannel(alarmChannel)

            val alarmChatChannel = NotificationChannel(
                    "alarm_chat_channel",
                    context.getString(R.string.noti_channel_alarm_chats),
                    NotificationManager.IMPORTANCE_DEFAULT,
            )
            alarmChatChannel.description = context.getString(R.string.noti_channel_alarm_chats)
            alarmChatChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
            alarmChatChannel.lightColor = ContextCompat.getColor(context, accentColorRes)
            notificationManager.createNotificationChannel(alarmChatChannel)
        }

    }

    /**
     * Used by the general path when more than one unread entry is cached. Tapping opens the
     * notifications list, not any single item.
     */
    private fun showNotificationsSummary(notifications: List<NotificationPayload>) {
        // Create the Pending Intent.

        val pendingIntent = NavDeepLinkBuilder(context)
                .setGraph(R.navigation.nav_main)
                .setDestination(R.id.notificationsFragment)
                .createPendingIntent()

        applyInboxStyle(notifications, pendingIntent)
    }

    /**
     * The title is the app name and the text is the plural string for the count. setNumber also
     * receives the count, and each payload body becomes one plain-text line. For example, three
     * cached payloads give setNumber(3), the quantity string for 3, and three inbox lines. Callers
     * may override the title afterwards.
     */
    private fun applyInboxStyle(notifications: List<NotificationPayload>, pendingIntent: PendingIntent) {
        mBuilder.setContentTitle(context.getString(com.karumi.dexter.R.string.app_name))
                .setContentText(context.resources.getQuantityString(R.plurals.notifications_plural, notifications.size))
                .setNumber(notifications.size)

        mBuilder.setContentIntent(pendingIntent)

        // Moves events into the expanded layout. This will preview the message of each event.
        val inboxStyle = NotificationCompat.InboxStyle(mBuilder)
        for (content in notifications) {
            inboxStyle.addLine(HtmlUtils.htmlToPlainText(content.body))
        }
        mBuilder.setStyle(inboxStyle)
    }

    /**
     * Stores every incoming push in NotificationCache with the current time. When the Bundle has a
     * "chat_message" JSON string, Gson parses it as ChatMessage and its fifth data-class component
     * becomes chatId. The alarm path uses chatId to decide whether a summary belongs to one chat.
     * Malformed JSON makes Gson throw, and the exception propagates to the caller.
     */
    private fun saveNotification(data: Bundle, isRead: Boolean) {
        val notification = NotificationPayload()
        notification.title = data.getString("title")
        notification.body = data.getString("message")
        notification.timestamp = Date()
        if (data.getString("chat_message", null) != null) {
            val message = gson.fromJson(data.getString("chat_message"), ChatMessage::class.java)
            notification.chatId = message.component5()
        }
        // The alarm path saves entries as read and then reads getNotifications. The general path
        // saves them as unread and then reads getUnreadNotifications.
        notification.isRead = isRead
        notificationRepository.saveNotification(notification)
    }

    /**
     * Handles alarm chat pushes. A CREATE_ALARM message always produces notification id 2 on
     * alarm_channel. Any other type returns null when its chat is the one stored in preferences,
     * when it was sent by the current account, or when its type is not ON_MY_WAY, TEXT or CLOSED.
     * Otherwise it builds a single notification or an inbox summary on alarm_chat_channel.
     */
    suspend fun createNotification(data: Bundle, msg: ChatMessageDTO): NotificationWithId? {

        // Chosen before the builder is created, because a NotificationCompat.Builder takes its
        // channel id in the constructor.
        val channelId = if (msg.type == ChatMessage.TypeEnum.CREATE_ALARM) "alarm_channel" else "alarm_chat_channel"
        mBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_logo_white)
        configureBuilder(data)
        mBuilder.setColor(ContextCompat.getColor(context, accentColorRes))

        // Runs before every early return, so the chat store receives the message even when no
        // notification is shown.
        alarmChatRepository.insertChatMessageViaNotification(msg)

        // first() suspends until DataStore emits its current AlarmPreferences and takes only that
        // snapshot.
        val activeChannelId = dataStore.data.first().chatId

        // CREATE_ALARM skips the active-chat and own-account checks, so it is never suppressed.
        if (msg.type == ChatMessage.TypeEnum.CREATE_ALARM) {
            val ret = buildAlarmNotification(msg)
            return NotificationWithId(2, ret)
        } else {
            // A null stored chatId never matches, so the notification is built.
            if (activeChannelId != null && activeChannelId == msg.channelId) return null

            val account = accountRepository.getMyAccount()

            // Compares with equals, so messages from the current account produce no notification.
            if (msg.account != account) {
                if (msg.type == ChatMessage.TypeEnum.ON_MY_WAY || msg.type == ChatMessage.TypeEnum.TEXT || msg.type == ChatMessage.TypeEnum.CLOSED) {

                    saveNotification(data, true)

                    // Read after the current message has been saved, so the count includes it.
                    val notifications = notificationRepository.getNotifications()

                    // More than one entry gives an inbox summary. An empty, single-entry or null
                    // result gives a single notification for this message.
                    if (notifications != null && notifications.size > 1) {
                        // Create display with message count

                        // Find out if all notifications are for the same channel
                        var channelId: String? = null
                        // Keeps one chatId only while every entry agrees; the first mismatch sets
                        // it to null and stops the loop. This variable shadows the notification
                        // channel id chosen at the top of the method and holds a chat id. For
                        // example, chat ids [A, A] open alarmChatFragment for A, and [A, B] open
                        // alarmListFragment.
                        for (content in notifications) {
                            val contentChannelId = content.chatId
                            if (channelId == null)
                                channelId = contentChannelId
                            else if (channelId != contentChannelId) {
                                channelId = null
                                break;
                            }
                        }

                        val navDeepLinkBuilder = NavDeepLinkBuilder(context).setGraph(R.navigation.nav_main)

                        if (channelId == null) {
                            navDeepLinkBuilder.setDestination(R.id.alarmListFragment)
                                    .setArguments(AlarmListFragmentDirections.actionToAlarmListFragment("push_notification", 2).arguments)
                        } else {
                            navDeepLinkBuilder.setDestination(R.id.alarmChatFragment)
                                    .setArguments(AlarmChatFragmentDirections.actionAlarmChatFragment(channelId, "push_notification", 2).arguments)
                        }

                        val pendingIntent = navDeepLinkBuilder.createPendingIntent()
                        applyInboxStyle(notifications, pendingIntent)
                        // Replaces the app-name title that applyInboxStyle set.
                        mBuilder.setContentTitle(context.getString(R.string.title_alarm_detail))

                    } else {
                        // Create single alarm notification
                        val alarmChannelId = msg.channelId
                        mBuilder.setContentTitle(context.getString(R.string.title_alarm_detail))
                        // Shown as "company: message", both rendered from HTML.
                        mBuilder.setContentText("${HtmlUtils.fromHtmlWithBullets(msg.company.name)}: ${HtmlUtils.fromHtmlWithBullets(msg.message)}")

                        val pendingIntent = NavDeepLinkBuilder(context)
                                .setGraph(R.navigation.nav_main)
                                .setDestination(R.id.alarmChatFragment)
                                .setArguments(AlarmChatFragmentDirections.actionAlarmChatFragment(alarmChannelId, "push_notification", 2).arguments)
                                .createPendingIntent()

                        mBuilder.setContentIntent(pendingIntent)
                    }

                    val notification = mBuilder.build()

                    return NotificationWithId(2, notification)
                }
            }

            // Reached for messages from the current account and for types other than ON_MY_WAY,
            // TEXT and CLOSED.
            return null
        }

    }

    /**
     * Handles general pushes. Two content keys only refresh the account and return null. Every
     * other key stores the push in both repositories, then builds one notification with id 1: an
     * inbox summary when more than one unread entry exists, otherwise a single item whose tap
     * target and style depend on contentKey and on the "custom" extra.
     */
    suspend fun createNotification(
            data: Bundle,
            notification: Notification
    ): NotificationWithId? {
        FirebaseCrashlytics.getInstance().log(notification.toString())

        if ("account.company.switch" == notification.contentKey || "system.signup.updated" == notification.contentKey) {
            handleAccountSwitch()
            return null
        } else {
            // The channel comes from chooseChannelId. This overload never uses the alarm channels.
            val channelId = chooseChannelId(notification.contentKey)
            mBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_notification_logo_white)
            mBuilder.setColor(ContextCompat.getColor(context, accentColorRes))
            // Saved as unread before the count is read below, so the current push is included in
            // the count.
            saveNotification(data, false)
            infoMessageRepository.addNotification(notification)
            configureBuilder(data)
            // With more than one unread entry, the summary replaces all per-item content, and the
            // "custom" extra is ignored.
            val notifications = notificationRepository.getUnreadNotifications()
            if (notifications != null && notifications.size > 1) {
                showNotificationsSummary(notifications)
            } else {


                // The "custom" extra holds the id that is passed to the target screen and used as
                // the fetch key in the alert branch. A null or empty value leaves the generic
                // targets in place.
                val order = data.getString("custom")

                // This branch requires the "title" and "message" extras; !! throws
                // NullPointerException if either is missing.
                mBuilder.setContentTitle(HtmlUtils.fromHtmlWithBullets(data.getString("title")!!))
                mBuilder.setContentText(HtmlUtils.htmlToPlainText(data.getString("message")!!))

                // Substring checks run in this order: turnover, booking, requests, then
                // storeban.save or horecaban.save, then any non-empty "custom" id, then the
                // alarm.list prefix or the notifications list. The first match wins.
                if (notification.contentKey.contains("turnover")) {
                    val navDeepLinkBuilder = NavDeepLinkBuilder(context).setGraph(R.navigation.nav_main)

                    // With an id, the push opens that turnover report; without one, it opens the
                    // turnover home screen.
                    if (order != null && order != "") {
                        navDeepLinkBuilder.setDestination(R.id.turnoverReportBottomSheetDialog).setArguments(TurnoverDirections.toViewTurnoverReport(order, "push_notification").arguments)
                    } else {
                        navDeepLinkBuilder.setDestination(R.id.turnoverHomeFragment)
                    }

                    val pendingIntent = navDeepLinkBuilder.createPendingIntent()
                    mBuilder.setContentIntent(pendingIntent)
                } else if (notification.contentKey.contains("booking")) {
                    val navDeepLinkBuilder = NavDeepLinkBuilder(context).setGraph(R.navigation.nav_main)

                    if (order != null && order != "") {
                        navDeepLinkBuilder.setDestination(R.id.singleBookingFragment).setArguments(BookingDirections.toSingleBooking(order, "push_notification").arguments)
                    }

                    val pendingIntent = navDeepLinkBuilder.createPendingIntent()
                    mBuilder.setContentIntent(pendingIntent)
                } else if (notification.contentKey.contains("requests")) {
                    val navDeepLinkBuilder = NavDeepLinkBuilder(context).setGraph(R.navigation.nav_main)

                    if (order != null && order != "") {
                        navDeepLinkBuilder.setDestination(R.id.requestSubmissionViewFragment).setArguments(SubmissionViewDirections.toRequestSubmissionView(order, "push_notification").arguments)
                    }

                    val pendingIntent = navDeepLinkBuilder.createPendingIntent()

                    mBuilder.setContentIntent(pendingIntent)

                } else if (notification.contentKey.contains("storeban.save") || notification.contentKey.contains("horecaban.save")) {
                    val navDeepLinkBuilder = NavDeepLinkBuilder(context).setGraph(R.navigation.nav_main)

                    if (order != null && order != "") {
                        navDeepLinkBuilder.setDestination(R.id.viewStorebanFragment).setArguments(StorebanDirections.toViewStorebans(order).arguments)
                    }
                    val pendingIntent = navDeepLinkBuilder.createPendingIntent()
                    mBuilder.setContentIntent(pendingIntent)

                } else if (order != null && order != "") {
                    // An id containing the text "37" opens issueFragment; any other id opens
                    // messageFragment. Both get the same arguments. scrollToReplies is true only
                    // when contentKey itself starts with "reply".
                    val navDeepLinkBuilder = if (order.contains("37"))
                        NavDeepLinkBuilder(context)
                                .setGraph(R.navigation.nav_main)
                                .setDestination(R.id.issueFragment)
                                .setArguments(bundleOf(
                                        "messageId" to order,
                                        "origin" to MessageFragment.Origin.PUSH_NOTIFICATION,
                                        "scrollToReplies" to notification.contentKey.startsWith("reply")
                                ))
                    else
                        NavDeepLinkBuilder(context)
                                .setGraph(R.navigation.nav_main)
                                .setDestination(R.id.messageFragment)
                                .setArguments(bundleOf(
                                        "messageId" to order,
                                        "origin" to MessageFragment.Origin.PUSH_NOTIFICATION,
                                        "scrollToReplies" to notification.contentKey.startsWith("reply")
                                ))

                    val pendingIntent = navDeepLinkBuilder.createPendingIntent()

                    mBuilder.setContentIntent(pendingIntent)
                    // The extra matches the id 1 that this overload returns.
                    mBuilder.addExtras(bundleOf("notificationId" to 1))

                    mBuilder.setContentIntent(pendingIntent)
                } else {
                    // Keys starting with "alarm.list" open the alarm help screen with arguments
                    // (1, "push_notification"); every other key opens the notifications list.
                    if (notification.contentKey.startsWith("alarm.list")) {

                        val pendingIntent = NavDeepLinkBuilder(context)
                                .setGraph(R.navigation.nav_main)
                                .setDestination(R.id.alarmHelpFragment)
                                .setArguments(AlarmHelpFragmentDirections.actionAlarmHelpFragment(1, "push_notification").arguments)
                                .createPendingIntent()

                        mBuilder.setContentIntent(pendingIntent)
                    } else {
                        val pendingIntent = NavDeepLinkBuilder(context)
                                .setGraph(R.navigation.nav_main)
                                .setDestination(R.id.notificationsFragment)
                                .createPendingIntent()

                        mBuilder.setContentIntent(pendingIntent)
                    }
                }

                // Only alert-style keys with a "custom" id fetch the full message; the fetch
                // suspends before the notification is built. The same "37" test as above picks
                // issueRepository or messageRepository.
                if (order != null && isAlertContentKey(notification)) {
                    var hasSet = false

                    val message: Message? = if (order.contains("37")) {
                        issueRepository.fetchIssueNow(order)
                    } else {
                        messageRepository.fetchMessage(order)
                    }

                    if (message != null) {
                        // Only the first attachment is checked; it counts as an image when its
                        // mime type starts with "image/".
                        val isImage = (message.attachments != null
                                && !message.attachments.isEmpty() && (message.attachments[0] as File).mimeType.startsWith("image/"))

                        if (isImage) {
                            hasSet = true
                            val bigPicStyle = NotificationCompat.BigPictureStyle()
                            bigPicStyle.setBigContentTitle(HtmlUtils.fromHtmlWithBullets(message.title))
                            bigPicStyle.setSummaryText(HtmlUtils.htmlToPlainText(message.content))

                            try {
                                val attachment = message.attachments[0] as File
                                val bitmap: Bitmap

                                if (attachment.resizedUrlLarge != null) {
                                    // Future.get blocks the current thread until Glide finishes
                                    // loading, so the caller's thread waits on the network. The
                                    // pre-resized URL is preferred when present.
                                    bitmap = glide.asBitmap().load(attachment.resizedUrlLarge).submit().get()
                                } else {

                                    // Without a resized URL, the original file is loaded with a
                                    // target width of 900.
                                    bitmap = glide.asBitmap()
                                            .load(attachment.url)
                                            .submit(900, 0).get()
                                }

                                bigPicStyle.bigPicture(bitmap)

                            } catch (e: InterruptedException) {
                                e.message
                            } catch (e: ExecutionException) {
                                e.message
                            }
                            mBuilder.setStyle(bigPicStyle)
                        } else {

                            hasSet = true
                            mBuilder.setStyle(
                                    NotificationCompat.BigTextStyle().bigText(
                                            HtmlUtils.htmlToPlainText(message.content)
                                    ).setBigContentTitle(
                                            HtmlUtils.fromHtmlWithBullets(message.title))
                            )
                        }
                    }

                    // Only reached with hasSet still false when the fetch returned null; the
                    // push's own content is used instead, and null content becomes an empty
                    // string.
                    if (!hasSet) {
                        mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(HtmlUtils.htmlToPlainText(notification.content.orEmpty())))
                    }
                } else {
                    // Non-alert keys, or pushes without a "custom" id, show the push's own content
                    // as expanded text.
                    mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(HtmlUtils.htmlToPlainText(notification.content.orEmpty())))
                }
            }
            // Every general notification, including the inbox summary, returns id 1, so a newer
            // one replaces the one shown before.
            val notificationX = mBuilder.build()

            return NotificationWithId(1, notificationX)
        }
    }

    companion object
}
