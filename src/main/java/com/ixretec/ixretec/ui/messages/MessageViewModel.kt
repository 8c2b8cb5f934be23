/*
 * Drives a message detail screen for a message type chosen by subclasses, keyed by a message id
 * read from saved state. The id is combined with a reload flag into a query that subclasses read
 * through getMsgQuery, while refresh and onMessageLoaded flip that flag. The same id selects a
 * paged reply stream and is the target of postReply. switchCompany reports an organization switch
 * as loading, then success or error, and CombinedLiveData merges three LiveData sources into one
 * value.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import app.chat.replies.ReplyViewModel
import app.repository.AccountRepository
import app.repository.EventRepository
import app.repository.WarningsRepository
import app.repository.MessageRepository
import app.repository.MessageReplyRepository

/**
 * flatMapLatest is an experimental coroutines API, so the class opts in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class MessageViewModel<MsgType : Message>(
    messageRepo: MessageRepository,
    eventsRepository: EventRepository,
    accountRepository: AccountRepository,
    issueRepository: WarningsRepository,
    savedStateHandle: SavedStateHandle,
    private val repliesRepository: MessageReplyRepository
) : MessagesViewModel(messageRepo, eventsRepository, accountRepository, issueRepository, repliesRepository), ReplyViewModel {
    /**
     * Started eagerly, so value is current as soon as the view model exists, and it is null until
     * saved state holds an id; msgQuery, replies and postReply assert it non-null, so an id must
     * be present before they are used.
     */
    private val messageId = savedStateHandle.getLiveData<String>(
        "messageId"
    ).asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * A StateFlow drops repeated equal values, so a second refresh before onMessageLoaded emits no
     * new query.
     */
    private val reloadState = MutableStateFlow(false)
    // Query built from the selected message id and the reload state
    private val msgQuery = messageId
        .combine(reloadState) { msgId, reload -> ViewMessageQuery(msgId!!, reload) }

    private val companyName = MutableLiveData<String?>(null)
    /**
     * flatMapLatest cancels the old paging stream when the id changes, and cachedIn shares loaded
     * pages among collectors for the view model's lifetime.
     */
    private val replies = messageId
        .flatMapLatest { message -> repliesRepository.getRepliesPaged(message!!) }
        .cachedIn(viewModelScope)

    protected fun getMessageId(): StateFlow<String?> {
        return messageId
    }

    protected fun getMsgQuery(): Flow<ViewMessageQuery> = msgQuery

    /**
     * Emits the combined latest values of three sources.
     */
    class CombinedLiveData<L1, L2, L3, S>(
        source1: LiveData<L1>,
        source2: LiveData<L2>,
        source3: LiveData<L3>,
        private val combine: (L1?, L2?, L3?) -> S
    ) : MediatorLiveData<S>() {
        /**
         * Each holds its source's latest value and stays null until that source first emits.
         */
        private var value1: L1? = null
        private var value2: L2? = null
        private var value3: L3? = null

        /**
         * super.addSource is called here because this class's own addSource override throws.
         */
        init {
            // Each source stores its value and then recomputes from all three; for example, if
            // only source2 has emitted 5, combine receives (null, 5, null).
            super.addSource(source1) { value ->
                this.value1 = value
                this.value = combine(value, value2, value3)
            }

            super.addSource(source2) { value ->
                this.value2 = value
                this.value = combine(value1, value, value3)
            }

            super.addSource(source3) { value ->
                this.value3 = value
                this.value = combine(value1, value2, value)
            }
        }

        /**
         * The sources are fixed to the three given to the constructor, so adding or removing any
         * source throws.
         */
        override fun <T : Any?> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
            throw UnsupportedOperationException()
        }

        override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
            throw UnsupportedOperationException()
        }
    }

    data class ViewMessageQuery(val msgId: String, val reload: Boolean)

    fun refresh() {
        reloadState.value = true
    }
    /**
     * Clearing the flag after a load lets the next refresh change the value and emit a new query.
     */
    fun onMessageLoaded() {
        reloadState.value = false
    }

    /**
     * Performs the organization switch in the current view model.
     *
     * @param company the company to switch to
     */
    fun switchCompany(company: String): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        // Observers see loading first, then success or the error the switch failed with. A
        // cancellation is passed on, so the switch runs again when observed again.
        emit(Resource.loading(Unit))
        try {
            getAccountRepository().selectActiveCompany(company)
            emit(Resource.success(Unit))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // The error text comes from an ApiResponse built from the exception, and !! requires
            // that response to carry an error.
            emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
        }
    }

    override val selectedReplyId: MutableLiveData<String?>
        get() = companyName

    override fun postReply(text: String): LiveData<Resource<Reply>> {
        val newComment = CreateReply(text)
        // The reply is saved under the current message id, and the repository's LiveData reports
        // its progress and result.
        return repliesRepository.saveReply(messageId.value!!, newComment)
    }

    /**
     * Every read returns the same cached stream, so all collectors share its pages.
     */
    override val replyFlow: Flow<PagingData<Reply>>
        get() = replies
}
