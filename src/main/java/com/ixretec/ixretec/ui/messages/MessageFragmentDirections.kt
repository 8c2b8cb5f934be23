/*
 * Builds the navigation actions the message screen can fire. Each companion factory wraps its
 * arguments in a private NavDirections whose actionId picks one action from the generated R ids,
 * and whose arguments property writes those values into a Bundle under fixed keys. Value-based
 * equals and hashCode make two directions with the same class and the same arguments compare
 * equal.
 */
package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * factories.
 */
class MessageFragmentDirections private constructor() {
    companion object {
        fun toSurveyResults(messageId: String): NavDirections = ToSurveyResultsAction(messageId)

        /**
         * focusReplyField travels as a Boolean argument next to replyId; the factory does nothing
         * beyond storing both.
         */
        fun toNestedReply(replyId: String, focusReplyField: Boolean): NavDirections {
            return ToNestedReplyAction(replyId, focusReplyField)
        }

        fun toSurveyAnswerForm(messageId: String): NavDirections {
            return ToSurveyAnswerFormAction(messageId)
        }
    }

    private class ToSurveyResultsAction(val messageId: String) : NavDirections {

        override val actionId: Int = R.id.action_messageFragment_to_surveyResultsFragment

        /**
         * A new Bundle is built on each read, so changing the returned bundle does not affect
         * later reads. The key string is the only link to whoever reads the value, so renaming it
         * changes what the reader must ask for.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("messageId", messageId)
            }

        /**
         * Only messageId decides equality. A survey-results action and an answer-form action with
         * the same id are still unequal, because the type check rejects the other class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true;

            if (other !is ToSurveyResultsAction)
                return false;

            return messageId == other.messageId;
        }

        override fun hashCode(): Int = messageId.hashCode()

        override fun toString(): String = "ActionMessageFragmentToSurveyResultsFragment(messageId=$messageId)"

    }

    private class ToNestedReplyAction(val replyId: String, val focusReplyField: Boolean) : NavDirections {

        override val actionId: Int = R.id.action_messageFragment_to_nestedReplyFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("replyId", replyId);
                this.putBoolean("focusReplyField", focusReplyField);
            }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true;

            if (other !is ToNestedReplyAction)
                return false;

            return replyId == other.replyId && (focusReplyField == other.focusReplyField);
        }

        /**
         * Combines both fields the way equals compares them. For example, a replyId hash of 7 with
         * focusReplyField true gives 7 * 31 + 1 = 218, and with false gives 217.
         */
        override fun hashCode(): Int {
            var result = this.replyId.hashCode();
            result = result * 31 + if (this.focusReplyField) 1 else 0;
            return result;
        }

        override fun toString(): String = "ActionMessageFragmentToNestedReplyFragment(replyId=$replyId, focusReplyField=$focusReplyField)"

    }

    private class ToSurveyAnswerFormAction(val messageId: String) : NavDirections {

        override val actionId: Int = R.id.action_messageFragment_to_surveyAnswerFormFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("messageId", messageId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true;
            }

            if (other !is ToSurveyAnswerFormAction) {
                return false;
            }

            return messageId == other.messageId;
        }

        override fun hashCode(): Int = this.messageId.hashCode();

        override fun toString(): String = "ActionMessageFragmentToSurveyAnswerFormFragment(messageId=$messageId)"

    }
}
