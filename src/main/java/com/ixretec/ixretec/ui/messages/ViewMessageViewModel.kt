/*
 * Loads one message and derives what the message screen shows from it. The query from the base
 * class drives a repository lookup, and each CompleteMessage resource it yields is converted into
 * a Message resource. The disabled, canReply and isSending flags all derive from that Message
 * resource. The same complete-message source also feeds two repository streams, one for the
 * message's channel and one for "mytimeline". isPinned and isPinnedOnTimeline are true while the
 * message in the matching stream has the shown message's id. Pin and unpin are handed straight to
 * the repository.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.auth.Permissions
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.chainelsbv.ixretec.geldersepoort.R
import app.repository.AccountRepository
import app.repository.EventRepository
import app.repository.WarningsRepository
import app.repository.MessageRepository
import app.repository.MessageReplyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ViewMessageViewModel @Inject constructor(
        messageRepo: MessageRepository,
        eventsRepository: EventRepository,
        accountRepository: AccountRepository,
        issueRepository: WarningsRepository,
        savedStateHandle: SavedStateHandle,
        repliesRepository: MessageReplyRepository,
        private val messageTransformer: CompleteMessageTransformer
) : MessageViewModel<Message>(
        messageRepo,
        eventsRepository,
        accountRepository,
        issueRepository,
        savedStateHandle,
        repliesRepository
) {

    /**
     * switchMap drops the previous repository LiveData whenever the query emits, so results for an
     * older message id stop arriving.
     */
    private val completeMessageSource: LiveData<com.ixretec.ixretec.mvp.Resource<CompleteMessage>> = getMsgQuery().asLiveData().switchMap(MessageLoader(messageRepo))

    val message: LiveData<Resource<Message>> = completeMessageSource.map {
        // Conversion runs before the status switch, and gives null whenever the resource carries
        // no data.
        val data = it.data?.let(messageTransformer::fromCompleteMessage)

        when (it.status) {
            // A SUCCESS without data is a message gone from the database (deleted, or its user
            // logged out): there is nothing to show, as while loading. An ERROR carries its error.
            com.ixretec.ixretec.mvp.Resource.Status.SUCCESS -> if (data != null) Resource.success(data) else Resource.loading(null)
            // An error keeps whatever converted data was present, so a cached message can stay
            // visible beside the error.
            com.ixretec.ixretec.mvp.Resource.Status.ERROR -> Resource.error(it.error!!, data)
            // While loading, previously cached data passes through; it may be null.
            com.ixretec.ixretec.mvp.Resource.Status.LOADING -> Resource.loading(data)
        }
    }

    /**
     * A resource without data maps to false, so replies do not show as disabled while the message
     * is still loading.
     */
    override val disabled: LiveData<Boolean> = message.map(RepliesDisabledCheck)
    override val canReply: LiveData<Boolean> = CombinedLiveData<Account, com.ixretec.ixretec.mvp.Resource<Message>, Boolean>(
            getCurrentAccount(),
            message,
            ReplyPermissionCheck
    )
    /**
     * Uses the same two inputs as canReply but applies the private-account check.
     */
    override val isSending: LiveData<Boolean> = CombinedLiveData<Account, com.ixretec.ixretec.mvp.Resource<Message>, Boolean>(
            getCurrentAccount(),
            message,
            PrivateAccountCheck
    )

    override val confirmMessageResId = R.string.notice_private_message_reply

    // True when the shown message has the same id as the message observed for its channel
    private val messageMatchFlag = MediatorLiveData<Boolean>()

    // True when the shown message has the same id as the message observed for "mytimeline"
    private val timelineMatchFlag = MediatorLiveData<Boolean>()

    init {

        // Each new complete-message resource re-subscribes to its channel's stream. A resource
        // with no data falls back to ValueLiveData.empty().
        val channelMessage = completeMessageSource.switchMap(ChannelTimelineLoader(messageRepo, this))

        // Each flag has two sources, so it is recomputed when either side changes, using the other
        // side's current value. For example, the channel stream gives id "a" and the shown message
        // is "a", so the flag is true; if the stream then gives null, the flag is false.
        messageMatchFlag.addSource(channelMessage) {
            val pinnedId = it?.id
            messageMatchFlag.value = pinnedId != null && pinnedId == message.value?.data?.id
        }

        messageMatchFlag.addSource(
                message
        ) {
            // A resource without data, or a channel stream with no value, gives false.
            val shownId = it?.data?.id
            messageMatchFlag.value = shownId != null && shownId == channelMessage.value?.id
        }

        // Same wiring as the channel flag, but the stream is fixed to the "mytimeline" channel.
        val timelineMessage = completeMessageSource.switchMap(MyTimelineLoader(messageRepo, this))

        timelineMatchFlag.addSource(timelineMessage) {
            val pinnedId = it?.id
            timelineMatchFlag.value = pinnedId != null && pinnedId == message.value?.data?.id
        }

        timelineMatchFlag.addSource(
                message
        ) {
            val shownId = it?.data?.id
            timelineMatchFlag.value = shownId != null && shownId == timelineMessage.value?.id
        }


    }

    /**
     * With refresh false the call does nothing; the message itself is loaded by following the
     * query from getMsgQuery.
     */
    fun loadMessage(messageID: String, refresh: Boolean) {
        if (refresh) {
            getMessageRepository().refreshMessage(messageID)
        }
    }

    /**
     * Exposed only as LiveData, so observers cannot set the flag.
     */
    val isPinned: LiveData<Boolean> get() = messageMatchFlag

    val isPinnedOnTimeline: LiveData<Boolean> get() = timelineMatchFlag

    /**
     * Passes straight to the repository, and its outcome is reported through the returned
     * LiveData.
     */
    fun pin(message: Message, channelId: String): LiveData<Resource<Channel>> {
        return getMessageRepository().pin(message, channelId)
    }

    fun unpin(message: Message, channelId: String): LiveData<Resource<Channel>> {
        return getMessageRepository().unPin(message, channelId)
    }

    /**
     * A named function object used as the switchMap transform; it forwards the query's id and
     * reload flag unchanged.
     */
    private class MessageLoader(
            private val messageRepo: MessageRepository
    ) : (MessageViewModel.ViewMessageQuery) -> LiveData<com.ixretec.ixretec.mvp.Resource<CompleteMessage>> {

        override fun invoke(q: MessageViewModel.ViewMessageQuery): LiveData<com.ixretec.ixretec.mvp.Resource<CompleteMessage>> {
            return messageRepo.getMessage(q.msgId, q.reload)
        }

    }

    /**
     * Holds the view model only to collect the flow in viewModelScope's context, so collection is
     * cancelled when the model is cleared.
     */
    private class ChannelTimelineLoader(
            private val messageRepo: MessageRepository,
            private val model: ViewMessageViewModel
    ) : (com.ixretec.ixretec.mvp.Resource<CompleteMessage>) -> LiveData<Message?> {

        override fun invoke(res: com.ixretec.ixretec.mvp.Resource<CompleteMessage>): LiveData<Message?> {
            // channelId and inGroupId are read from the loaded CompleteMessage inside run.
            return res.data?.run {
                messageRepo.observeMessages(channelId, inGroupId)
                        .asLiveData(model.viewModelScope.coroutineContext)
            } ?: ValueLiveData.empty();
        }

    }

    private class MyTimelineLoader(
            private val messageRepo: MessageRepository,
            private val model: ViewMessageViewModel
    ) : (com.ixretec.ixretec.mvp.Resource<CompleteMessage>) -> LiveData<Message?> {

        override fun invoke(res: com.ixretec.ixretec.mvp.Resource<CompleteMessage>): LiveData<Message?> {
            return res.data?.run {
                messageRepo.observeMessages("mytimeline", inGroupId)
                        .asLiveData(model.viewModelScope.coroutineContext)
            } ?: ValueLiveData.empty();
        }

    }

    private object RepliesDisabledCheck : (com.ixretec.ixretec.mvp.Resource<Message>) -> Boolean {
        override fun invoke(input: com.ixretec.ixretec.mvp.Resource<Message>): Boolean {
            val msg: Message? = input.data
            return msg?.repliesDisabled ?: false;
        }
    }

    /**
     * Both inputs are nullable because either source may not have a value yet. The result stays
     * false until an account and message data are both present, and then Permissions decides.
     */
    private object ReplyPermissionCheck: (Account?, com.ixretec.ixretec.mvp.Resource<out Message>?) -> Boolean {

        override fun invoke(account: Account?, resource: com.ixretec.ixretec.mvp.Resource<out Message>?): Boolean {
            val data: Message? = resource?.data
            return data != null && account != null && Permissions.canPerformMessageAction(
                    Permissions.MessageAction.REPLY,
                    data,
                    account
            )
        }

    }

    /**
     * True only when message data is present and the current account's visibility is PRIVATE;
     * otherwise false.
     */
    private object PrivateAccountCheck: (Account?, com.ixretec.ixretec.mvp.Resource<out Message>?) -> Boolean {

        override fun invoke(account: Account?, resource: com.ixretec.ixretec.mvp.Resource<out Message>?): Boolean =
                resource?.data != null && account != null && account.visibility == Account.Visibility.PRIVATE

    }
}
