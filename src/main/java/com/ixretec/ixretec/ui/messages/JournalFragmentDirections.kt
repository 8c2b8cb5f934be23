/*
 * Builds navigation targets that lead from the journal screen to message, new-message,
 * survey-answer and survey-results screens. Each of the four private classes pairs one fixed
 * action id with arguments that are packed into a new Bundle every time arguments is read. Callers
 * reach them only through the companion factories, which return the NavDirections interface, so
 * the concrete types stay hidden. Equality and hashing cover every constructor field, so two
 * directions built with the same values compare equal.
 */
package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

@Suppress("DEPRECATION")
class JournalFragmentDirections private constructor(
) {

    /**
     * Carries the message to open and three display options, all of which are written into the
     * Bundle under their property names.
     */
    private class JournalToMessageAction(
        private val messageId: String,
        private val origin: MessageFragment.Origin,
        private val focusReplyField: Boolean,
        private val scrollToReplies: Boolean
    ) : NavDirections {

        override val actionId: Int = R.id.action_journalFragment_to_messageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These Bundle keys must match the argument names the destination reads, or the
                // values arrive missing.
                result.putString("messageId", this@JournalToMessageAction.messageId)
                // The runtime type check picks the Parcelable path first and Serializable second.
                // If Origin implements neither, no "origin" entry is written at all.
                if (Parcelable::class.java.isAssignableFrom(MessageFragment.Origin::class.java)) {
                    result.putParcelable("origin", this@JournalToMessageAction.origin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MessageFragment.Origin::class.java)) {
                    result.putSerializable("origin", this@JournalToMessageAction.origin as Serializable)
                }
                result.putBoolean("focusReplyField", this@JournalToMessageAction.focusReplyField)
                result.putBoolean("scrollToReplies", this@JournalToMessageAction.scrollToReplies)
                return result
            }

        /**
         * Each field is folded in with the usual 31 multiplier, and the booleans add 1 or 0. With
         * focusReplyField true and scrollToReplies false, the result is ((h*31 + o)*31 + 1)*31 +
         * 0, where h is the messageId hash and o is the origin hash.
         */
        override fun hashCode(): Int {
            var result = messageId.hashCode()
            result = 31 * result + origin.hashCode()
            result = 31 * result + if (focusReplyField) 1 else 0
            result = 31 * result + if (scrollToReplies) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ActionJournalFragmentToMessageFragment(messageId=${this.messageId}, origin=${this.origin}, focusReplyField=${this.focusReplyField}, scrollToReplies=${this.scrollToReplies})"
        }

        /**
         * The fields are compared in the same set used by hashCode, so equal objects always hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JournalToMessageAction) return false

            if (messageId != other.messageId) return false
            if (origin != other.origin) return false
            if (focusReplyField != other.focusReplyField) return false
            if (scrollToReplies != other.scrollToReplies) return false

            return true
        }
    }

    /**
     * A null channelId is allowed and is still written to the Bundle as a null string value.
     */
    private class JournalToNewMessageWriteAction(
        private val channelId: String? = null
    ) : NavDirections {

        override val actionId: Int = R.id.action_journalFragment_to_newMessageWriteFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("channelId", this@JournalToNewMessageWriteAction.channelId)
                return result
            }

        override fun hashCode(): Int {
            // A null channelId hashes to 0, which matches equals treating two null ids as equal.
            return channelId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionJournalFragmentToNewMessageWriteFragment(channelId=${this.channelId})"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JournalToNewMessageWriteAction) return false

            if (channelId != other.channelId) return false

            return true
        }
    }

    private class JournalToSurveyAnswerFormAction(
        private val messageId: String
    ) : NavDirections {

        override val actionId: Int = R.id.action_journalFragment_to_surveyAnswerFormFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("messageId", this@JournalToSurveyAnswerFormAction.messageId)
                return result
            }

        override fun hashCode(): Int {
            return messageId.hashCode()
        }

        override fun toString(): String {
            return "ActionJournalFragmentToSurveyAnswerFormFragment(messageId=${this.messageId})"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JournalToSurveyAnswerFormAction) return false

            if (messageId != other.messageId) return false

            return true
        }
    }

    private class JournalToSurveyResultsAction(
        private val messageId: String
    ) : NavDirections {

        override val actionId: Int = R.id.action_journalFragment_to_surveyResultsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("messageId", this@JournalToSurveyResultsAction.messageId)
                return result
            }

        override fun hashCode(): Int {
            return messageId.hashCode()
        }

        override fun toString(): String {
            return "ActionJournalFragmentToSurveyResultsFragment(messageId=${this.messageId})"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JournalToSurveyResultsAction) return false

            if (messageId != other.messageId) return false

            return true
        }
    }

    companion object {

        /**
         * Only messageId is required. Origin defaults to UNDEFINED and both flags default to
         * false.
         */
        fun toMessageFragment(
            messageId: String,
            origin: MessageFragment.Origin = MessageFragment.Origin.UNDEFINED,
            focusReplyField: Boolean = false,
            scrollToReplies: Boolean = false
        ): NavDirections =
            JournalToMessageAction(messageId, origin, focusReplyField, scrollToReplies)

        /**
         * The caller must pass channelId explicitly, even as null, although the class itself
         * declares a null default.
         */
        fun toNewMessageWrite(channelId: String?): NavDirections =
            JournalToNewMessageWriteAction(channelId)

        /**
         * Opens the survey answer form for the given message id.
         */
        fun toSurveyAnswerForm(messageId: String): NavDirections =
            JournalToSurveyAnswerFormAction(messageId)

        /**
         * Opens the survey results screen for the given message id.
         */
        fun toSurveyResults(messageId: String): NavDirections =
            JournalToSurveyResultsAction(messageId)
    }
}
