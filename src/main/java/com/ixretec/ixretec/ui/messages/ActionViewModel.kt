package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.util.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * View model used for indicating whether an action is being executed.
 * Can be used to display loading indicators.
 */
class ActionViewModel : ViewModel() {
    /**
     * Starts from a default ApiResult. Void means no payload is ever carried.
     */
    private val stateFlow = MutableStateFlow<ApiResult<Void>>(ApiResult())
    val state = stateFlow.asStateFlow()

    fun showLoading() {
        // update applies copy atomically, so concurrent calls keep the other fields.
        stateFlow.update { it.copy(loading = true) }
    }

    fun hideLoading() {
        stateFlow.update { it.copy(loading = false) }
    }
}
