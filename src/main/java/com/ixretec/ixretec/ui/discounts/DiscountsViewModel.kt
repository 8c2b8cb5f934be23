/*
 * Holds the discounts screen state, driven by the selected service query. The selection feeds
 * service details and, combined with search text and sort order, builds DiscountQuery values.
 * Those queries drive the paged lists of all and favorite discounts, while submission paging
 * follows the selection and account. flatMapLatest restarts paging whenever a query changes, and
 * cachedIn keeps loaded pages in viewModelScope for later collectors. The query and submission
 * flows emit nothing until selectService sets a first selection. Submission state is changed
 * through compare-and-set loops, and favorite toggles run one at a time under a mutex.
 */
package com.ixretec.ixretec.ui.discounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.repository.AccountRepository
import app.repository.ServicesRepository
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.api.model.DiscountsConfig
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.repositories.DiscountQuery
import com.ixretec.ixretec.repositories.DiscountsRepository
import com.ixretec.ixretec.ui.services.ServiceQuery
import com.ixretec.ixretec.util.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class DiscountsViewModel @Inject constructor(
    private val serviceRepo: ServicesRepository,
    private val discountsRepo: DiscountsRepository,
    accountRepository: AccountRepository
) : ViewModel() {

    var page: Int = 0
    /**
     * Only non-null accounts reach requestContext, and a repeat of an equal account is dropped.
     */
    val account = accountRepository.myAccountFlow.filterNotNull().distinctUntilChanged()

    private val serviceSelection = MutableLiveData<ServiceQuery?>()
    /**
     * An equal ServiceQuery set again is dropped here, so it does not refetch the service.
     */
    val selection: LiveData<ServiceQuery?> =
        serviceSelection.distinctUntilChanged()

    private val selectionFlow = selection.asFlow()

    /**
     * Emits only after both the selection and the account have emitted at least once: the service
     * id and the active company (RequestFormsViewModel.SubmissionsQuery, whose part is not built yet).
     */
    private val requestContext = combine(selectionFlow, account) { s, a ->
        Pair(s!!.serviceId, a.activeCompany)
    }

    // community id of the active environment
    private val communityIdFlow = CommunityIdFlow(accountRepository.activeStateFlow).distinctUntilChanged()

    /**
     * Feeds serviceName, serviceNote and canCreateDiscount.
     */
    private val serviceResource: LiveData<Resource<Service>> =
        selection.switchMap { p ->
            p?.run {
                // switchMap drops the previous service source whenever the selection changes; a
                // null selection maps to ValueLiveData.empty() instead of a repository call.
                serviceRepo.getService(communityId, serviceId, reload)
            } ?: ValueLiveData.empty()
        }

    fun selectService(
        communityId: String,
        serviceId: String,
        reload: Boolean,
    ) {
        // Changes the selection only when nothing is selected, the service id differs, or reload
        // is set. For example, with "s1" selected, calling with "s1" and reload false does
        // nothing, even if communityId differs.
        if (selection.value == null || selection.value?.serviceId != serviceId || reload) {
            serviceSelection.value = ServiceQuery(serviceId, communityId, reload)
        }
    }

    /**
     * Falls back to an empty string while the resource has no data.
     */
    val serviceName = serviceResource.map { it.data?.name ?: "" }
    /**
     * The cast requires the service config to be a DiscountsConfig or null; any other config type
     * throws ClassCastException.
     */
    val serviceNote = serviceResource.map {
        (it.data?.config as DiscountsConfig?)?.noteGeneral ?: ""
    }

    // common interactions

    private val sortState = MutableStateFlow(Discount.Sort.NEWEST)
    val sortFlow: StateFlow<Discount.Sort> = sortState
    // discount interactions

    val searchState = MutableStateFlow<String?>(null)
    /**
     * Recomputes when the selection, search text or sort changes, and distinctUntilChanged keeps
     * an equal query from restarting paging.
     */
    private val allQuery = combine(selection.asFlow(), searchState, sortFlow) { s, q, sort ->
        DiscountQuery(s!!.serviceId, q, sort)
    }.filterNotNull().distinctUntilChanged()

    /**
     * flatMapLatest cancels the previous query's pager when a new query arrives, and cachedIn
     * shares its loaded pages within viewModelScope.
     */
    val allDiscounts = allQuery.flatMapLatest {
        discountsRepo.getAllDiscounts(it)
    }.cachedIn(viewModelScope)

    /**
     * True only when the service permissions contain "discount.discount.create" and an active
     * company exists whose entity type is not COMMUNITY. It emits nothing until both sources have
     * emitted.
     */
    val canCreateDiscount =
        combine(accountRepository.activeCompanyFlow, serviceResource.asFlow()) { c, s ->
            s.data?.permissions?.contains("discount.discount.create") == true && c != null && c.entityType != EntityType.COMMUNITY
        }

    // discounts local favorite interactions
    private val favoriteSearchState = MutableStateFlow<String?>(null)
    val favoriteSearchFlow: StateFlow<String?> = favoriteSearchState
    private val favoriteQuery =
        combine(selection.asFlow(), favoriteSearchFlow, sortFlow) { s, q, sort ->
            DiscountQuery(s!!.serviceId, q, sort)
        }.filterNotNull().distinctUntilChanged()

    /**
     * Uses the same pattern as allDiscounts, with its own search text but the shared sort order.
     */
    val favoriteDiscounts = favoriteQuery.flatMapLatest {
        discountsRepo.getFavoriteDiscounts(it)
    }.cachedIn(viewModelScope)

    // discount requests interactions
    val mySubmissions = requestContext.flatMapLatest {
        // Filters submissions by the active company, whereas communitySubmissions passes null in
        // its place.
        discountsRepo.getPagedSubmissions(it.first, it.second)
    }.cachedIn(viewModelScope)

    private val communitySubmissions = requestContext.flatMapLatest {
        discountsRepo.getPagedSubmissions(it.first, null)
    }.cachedIn(viewModelScope)


    // state

    private val submissionState = MutableStateFlow(ApiResult<DiscountSubmission>())
    val submissionStateFlow = submissionState.asStateFlow()

    /**
     * Retries until no other update slipped in between the read and the write, so the other
     * ApiResult fields are kept. It stores the submission and sets loading.
     */
    fun markSubmission(submission: DiscountSubmission) {
        while (true) {
            val it = submissionState.value
            val net = it.copy(data = submission, loading = true)
            if (submissionState.compareAndSet(
                    it, net
                )
            ) return
        }
    }

    fun setSearch(search: String?) {
        searchState.value = search
    }

    fun setFavoriteSearch(search: String?) {
        favoriteSearchState.value = search
    }

    fun setSort(sort: Discount.Sort) {
        sortState.value = sort
    }

    /**
     * Uses the same compare-and-set loop, clearing only loading and keeping the data set by
     * markSubmission.
     */
    fun clearSubmissions() {
        while (true) {
            val it = submissionState.value
            val net = it.copy(loading = false)
            if (submissionState.compareAndSet(
                    it, net
                )
            ) return
        }
    }

    // user actions

    // One toggle at a time: a toggle's answer, saved after a later toggle's change, put the heart back
    private val favouriteToggles = Mutex()

    fun toggleFavorite(discount: Discount) {
        // Each toggle runs in its own coroutine, and the mutex lets one repository call finish
        // before the next one starts.
        viewModelScope.launch {
            favouriteToggles.withLock {
            // The discount's isFavorite, as passed in, decides between unmarking and marking.
            if (discount.isFavorite) {
                discountsRepo.unMarkFavorite(discount)
            } else {
                discountsRepo.markFavorite(discount)
            }
            }
        }
    }

    /**
     * Returns a new LiveData on each call that skips equal consecutive values and collects in
     * viewModelScope's context.
     */
    fun getDiscount(discountId: String): LiveData<Discount?> = discountsRepo.getDiscount(discountId)
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)
}
