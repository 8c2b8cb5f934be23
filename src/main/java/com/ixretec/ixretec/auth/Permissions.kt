/*
 * Permission checks for general actions and message actions. General actions depend on the
 * account's rights. Message actions depend on the message's own permission list, except voting,
 * which also goes by rights.
 */
package com.ixretec.ixretec.auth

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Message

class Permissions {
    companion object {
        fun canPerformAction(action: Action, account: Account?): Boolean {
            account ?: return false
            // This when must cover every Action, so a new Action needs its allowed rights listed
            // here.
            val rights = when (action) {
                Action.WRITE_MESSAGE -> arrayOf(Account.RightsEnum.MANAGER, Account.RightsEnum.USER)
            }
            return rights.contains(account.rights)
        }

        fun canPerformMessageAction(
            action: MessageAction,
            message: Message,
            account: Account?
        ): Boolean {
            account ?: return false
            // Voting ignores the message's permissions and is allowed for manager or user rights.
            return if (action == MessageAction.VOTE) {
                arrayOf(Account.RightsEnum.MANAGER, Account.RightsEnum.USER).contains(account.rights)
            } else {
                // With no permission list on the message, the action is refused.
                message.permissions?.contains(action.value) ?: false
            }
        }
    }

    enum class Action {
        WRITE_MESSAGE
    }

    enum class MessageAction(val value: String) {
        /**
         * PIN_CHANNEL and PIN_MY_TIMELINE carry the same string, so checks for either give the
         * same result.
         */
        PIN_CHANNEL("message.pin.my_timeline"),
        PIN_MY_TIMELINE("message.pin.my_timeline"),
        FOLLOW("message.follow"),
        LIKE("message.like"),
        REPLY("message.reply"),
        REGISTER_FOR_EVENT("message.event.register"),
        VOTE("message.poll.vote"),
    }
}
