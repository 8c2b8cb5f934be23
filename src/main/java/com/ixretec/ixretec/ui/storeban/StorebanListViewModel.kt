/*
 * Drives a paged list of store bans for one service in the active account's community. The
 * community id from the active account and an optional saved "serviceId" select a service
 * resource, whose id then feeds the ban-terms status, the terms text and the ban query. Bans are
 * queried only after the status reports the terms as accepted, and text or filter changes rebuild
 * the paged stream. Collecting acceptTerms records acceptance, then bumps a refresh stamp so the
 * status is fetched again.
 */
package com.ixretec.ixretec.ui.storeban

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.ban.filter.BanFilters
import app.repository.AccountRepository
import app.repository.BanQuery
import app.repository.ServicesRepository
import app.repository.StorebanRepository
import com.ixretec.ixretec.api.model.BanTerms
import com.ixretec.ixretec.api.model.BanTermsStatus
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.Storeban
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StorebanListViewModel @Inject constructor(
        private val serviceRepo: ServicesRepository,
        private val banRepo: StorebanRepository,
        accountRepository: AccountRepository,
        savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Shared eagerly, starting from null; distinctUntilChanged keeps an unchanged community from
     * re-triggering the service lookup.
     */
    private val communityId = accountRepository.activeStateFlow
            .map { it?.environment?.communityId }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Starts from the "serviceId" saved-state key and is null when that key is absent, which
     * selects any ban service instead.
     */
    private val serviceIdState = MutableStateFlow<String?>(savedStateHandle.get("serviceId"))
    private val myAccountFlow = accountRepository.myAccountFlow
    val myAccountEmail = myAccountFlow
            .filterNotNull()
            .mapLatest { it.email ?: "" }
            .distinctUntilChanged()
            .asLiveData(viewModelScope.coroutineContext)
    /**
     * Emits nothing until a community is known; a null service id still passes through as the
     * pair's second value.
     */
    private val combinedServiceData = communityId.combine(serviceIdState) { c, id ->
                if (c != null)
                    Pair(c, id)
                else
                    null
            }
                      .filterNotNull()
                      .asLiveData()
    /**
     * switchMap drops the previous repository LiveData whenever the pair changes. For example,
     * with no saved id it asks getAnyBanService(community, false).
     */
    private val serviceResource = combinedServiceData.switchMap {
        val (community, service) = it
        if (service == null) serviceRepo.getAnyBanService(community, false)
        else serviceRepo.getService(community, service, false)
    }
    /**
     * Resource states without data are filtered out, so every flow built on this waits for a
     * loaded service.
     */
    private val serviceId = serviceResource.map { it.data?.id }
            .asFlow()
            .filterNotNull()
    val serviceName = serviceResource.map { it.data?.name ?: "" }
    val serviceType = serviceResource.map { it.data?.serviceType }
    private val textQuery: MutableStateFlow<String?> = MutableStateFlow(null)
    private val banFilterState = MutableStateFlow(BanFilters())

    val banFilters: StateFlow<BanFilters>
        get() = banFilterState

    /**
     * Exposes the current filters' banTypeFlag result to the view as the filter count.
     */
    val banFilterCount = banFilters.map { it.banTypeFlag() }
            .asLiveData(viewModelScope.coroutineContext)
    private val banTermsRefresh = MutableStateFlow<Long?>(null)
    /**
     * Combining with the refresh stamp makes each new timestamp re-run getBanTermsStatus for the
     * same id. It is held eagerly so a status exists for the ban query before anyone observes it.
     */
    private val banTermsStatusFlow = serviceId.combine(
            banTermsRefresh
    ) { id, refresh ->
        // unused debug string
        "Hi $refresh"
        banRepo.getBanTermsStatus(id)
    }
            .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    null
            ).filterNotNull()

    val banTermsStatus = banTermsStatusFlow
            .distinctUntilChanged()
            .asLiveData()

    /**
     * While the terms are unaccepted the lambda yields null, which is filtered out, so getBans is
     * not called until acceptance. distinctUntilChanged skips repeats of an equal query.
     */
    private val banQuery = combine(
            serviceId,
            textQuery,
            banFilters,
            banTermsStatusFlow
    ) { id, text, filters, status -> if (status.hasAccepted) BanQuery(
            id,
            text,
            filters
    ) else null }
            .filterNotNull()
            .distinctUntilChanged()

    /**
     * flatMapLatest cancels the previous pager when a new query arrives, and cachedIn keeps loaded
     * pages in viewModelScope for later collectors.
     */
    val bans = banQuery.flatMapLatest { banRepo.getBans(it) }
            .cachedIn(viewModelScope)

    /**
     * Fetches the terms once for each service id that is emitted.
     */
    val banTerms = serviceId.map { banRepo.getBanTerms(it) }
            .asLiveData()

    fun setTextQuery(text: String?) {
        this.textQuery.value = text
    }

    fun setBanFilters(flags: BanFilters) {
        this.banFilterState.value = flags
    }

    /**
     * Cold flow, so nothing runs until it is collected. It first emits loading. After
     * acceptBanTerms returns, it pushes the current time into banTermsRefresh, so the status
     * reloads and, once accepted, unlocks the ban query.
     */
    fun acceptTerms() = serviceId.flatMapLatest { id ->
        flow {
            emit(Resource.loading(null as Boolean?))
            banRepo.acceptBanTerms(id)
            banTermsRefresh.emit(System.currentTimeMillis())
        }
    }
}
