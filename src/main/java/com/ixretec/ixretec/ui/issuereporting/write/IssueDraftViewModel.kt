/*
 * Keeps one issue draft in a StateFlow that starts empty; updateIssue replaces the draft and reset
 * clears it, each through an atomic update that emits a new ResultState.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.api.model.IssueV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class IssueDraftViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(ResultState<IssueV2>(null))
    val state: StateFlow<ResultState<IssueV2>> = mutableState

    fun updateIssue(data: IssueV2) {
        mutableState.update {
            it.copyWith(data)
        }
    }

    fun reset() {
        mutableState.update {
            it.copyWith(null)
        }
    }
}
