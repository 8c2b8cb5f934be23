/*
 * Exposes the recipient rows for one quick list and target type. Setting the context builds a new
 * TargetingRecipientsDataSource in the view model's scope, and targets switches to that source's
 * items. Until setRecipientsContext has been called, reload and selectItem do nothing.
 */
package com.ixretec.ixretec.ui.targeting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.services.TargetingApi
import com.ixretec.ixretec.mvp.ValueLiveData
import paging.TargetingRecipientsDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TargetingRecipientsViewModel @Inject constructor(private val targetingApi: TargetingApi) : ViewModel() {
  data class RecipientsContext(val quickList: QuickList, val targetType: String)

  private val recipientsContext = MutableLiveData<RecipientsContext>()

  private val state = recipientsContext.map { recipientsContext ->
    recipientsContext?.let {
      TargetingRecipientsDataSource(viewModelScope, targetingApi, it.targetType, it.quickList)
    }
  }

  val targets = state.switchMap {
    it?.getItems() ?: ValueLiveData.of(listOf())
  }

  fun setRecipientsContext(list: QuickList, targetType: String) {
    recipientsContext.value = RecipientsContext(list, targetType)
  }

  fun reload() {
    // The mapped state only holds a value while targets is being observed, so this call does
    // nothing before that.
    state.value?.loadMore()
  }

  fun selectItem(item: TargetingViewModel.TargetListItem.TargetItem) {
    state.value?.removeItem(item)
  }
}
