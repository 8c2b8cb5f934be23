/*
 * Builds the navigation requests that open the alarm list, alarm chat and alarm help screens from
 * anywhere in the graph. The class cannot be instantiated and its action types are private, so
 * callers go through the companion functions, which return plain NavDirections. Each action pairs
 * a fixed global action id with a Bundle whose keys are the argument names the destination reads.
 */
package app.di

import android.os.Bundle

import androidx.navigation.NavDirections

import com.chainelsbv.ixretec.geldersepoort.R

class AlarmDirections private constructor() {
    /**
     * As a data class, two list requests with the same origin and notificationId compare equal and
     * share a hash code.
     */
    private data class AlarmListAction(
        private val origin: String? = "null",
        private val notificationId: Int = -1
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_alarmListFragment

        /**
         * The getter creates a new Bundle on every read, so editing a returned Bundle never
         * changes the action; a null origin is stored as a null string value.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    this.putString("origin", origin)
                    this.putInt("notificationId", notificationId)
                }
            }

        override fun toString(): String {
            return "ActionGlobalAlarmListFragment(origin=$origin, notificationId=$notificationId)"
        }
    }

    /**
     * None of the four values has a default, so every chat request must supply all of them;
     * sendOnMyWay travels as a boolean argument.
     */
    private data class AlarmChatAction(
        private val chatId: String,
        private val origin: String?,
        private val notificationId: Int,
        private val sendOnMyWay: Boolean
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_alarmChatFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    this.putString("chatId", chatId)
                    this.putString("origin", origin)
                    this.putInt("notificationId", notificationId)
                    this.putBoolean("sendOnMyWay", sendOnMyWay)
                }
            }

        override fun toString(): String {
            return "ActionGlobalAlarmChatFragment(chatId=$chatId, origin=$origin, notificationId=$notificationId, sendOnMyWay=$sendOnMyWay)"
        }
    }

    /**
     * The order here is notificationId then origin, the reverse of the list action, and toHelp
     * follows this order.
     */
    private data class AlarmHelpAction(
        private val notificationId: Int = -1,
        private val origin: String? = "null"
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_alarmHelpFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    this.putInt("notificationId", notificationId)
                    this.putString("origin", origin)
                }
            }

        override fun toString(): String {
            return "ActionGlobalAlarmHelpFragment(notificationId=$notificationId, origin=$origin)"
        }
    }

    companion object {
        /**
         * For example, toList("push", 7) yields a request whose Bundle holds origin "push" and
         * notificationId 7.
         */
        fun toList(origin: String?, notificationId: Int): NavDirections {
            return AlarmListAction(origin, notificationId)
        }

        fun toChat(
            chatId: String,
            origin: String?,
            notificationId: Int,
            sendOnMyWay: Boolean
        ): NavDirections {
            return AlarmChatAction(chatId, origin, notificationId, sendOnMyWay)
        }

        fun toHelp(notificationId: Int, origin: String?): NavDirections {
            return AlarmHelpAction(notificationId, origin)
        }
    }
}
