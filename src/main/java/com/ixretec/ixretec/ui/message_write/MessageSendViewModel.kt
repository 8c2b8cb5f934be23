/*
 * Holds the state of sending a message as two read-only StateFlows, one for the message result and
 * one for a plain loading flag. Each flag is switched with a set/clear pair. setMessage stores the
 * message and raises its loading flag in one update, while clearMessage lowers only the flag and
 * keeps the stored message.
 */
package com.ixretec.ixretec.ui.message_write

import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.util.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class MessageSendViewModel @Inject constructor() : ViewModel() {
    private val messageState = MutableStateFlow(ApiResult<Message>())
    val messageStateFlow = messageState.asStateFlow()

    private val loadingState = MutableStateFlow(ApiResult<Void>())
    val loadingStateFlow = loadingState.asStateFlow()

    fun clearLoading() {
        loadingState.update { state -> state.copy(loading = false) }
    }

    fun setLoading() {
        loadingState.update { state -> state.copy(loading = true) }
    }

    fun setMessage(message: Message) {
        messageState.update { state -> state.copy(data = message, loading = true) }
    }

    fun clearMessage() {
        messageState.update { state -> state.copy(loading = false) }
    }
}
