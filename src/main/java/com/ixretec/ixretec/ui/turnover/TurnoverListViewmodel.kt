/*
 * Exposes one company's turnover reports, service settings and reporter list to the UI. The active
 * account state and an optional reload time are combined into a TurnoverQuery. States with no
 * environment, or whose company is a group, give null and are dropped by filterNotNull. Each new
 * query refreshes the open reports, report history, paged listing and turnover service through
 * switchMap. The service config supplies the contact and a quick list of reporters;
 * requestInitialLoad sets the reload time once, and updateReloadTime ignores null.
 */
package com.ixretec.ixretec.ui.turnover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.MembersRepository
import app.repository.ServicesRepository
import app.repository.TurnoverRepository
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.MemberAccount
import com.ixretec.ixretec.api.model.TurnoverConfig
import com.ixretec.ixretec.api.model.TurnoverReporters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

@dagger.hilt.android.lifecycle.HiltViewModel
class TurnoverListViewmodel @javax.inject.Inject constructor(
    accountRepository: AccountRepository,
    turnoverRepository: TurnoverRepository,
    serviceRepository: ServicesRepository,
    profileRepository: MembersRepository
) : ViewModel() {

    private val queryFlow = accountRepository.activeStateFlow
    private val reloadTimeFlow = MutableStateFlow<Long?>(null)

    data class TurnoverQuery(
        val community: String,
        val activeCompany: String,
        val reloadTime: Long?
    )

    private val queryLiveData = queryFlow
        .combine(reloadTimeFlow) { activeState, reloadTime ->
            activeState?.environment?.let { env ->
                env.company.takeIf { it.group != true }?.let {
                    TurnoverQuery(env.communityId, env.companyId, reloadTime)
                }
            }
        }
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    val company = accountRepository.activeCompanyFlow.asLiveData(viewModelScope.coroutineContext)

    fun updateReloadTime(reloadTime: Long?) {
        // A null value leaves the current reload time in place, so no new query is emitted.
        if (reloadTime != null) reloadTimeFlow.value = reloadTime
    }

    val openTurnoverReports = queryLiveData
        .switchMap { turnoverRepository.getOpenTurnoverReports(it.community, it.activeCompany, it.reloadTime != System.currentTimeMillis()) }

    val turnoverReports = queryLiveData
        .switchMap { turnoverRepository.getTurnoverReportHistory(it.community, it.activeCompany, it.reloadTime != System.currentTimeMillis()) }

    /**
     * map builds a new listing per query, and reportPages and networkState switch to that
     * listing's LiveData.
     */
    private val reportSource = queryLiveData.map { turnoverRepository.getTurnoverListing(it) }

    val reportPages = reportSource.switchMap { it.pagedList }

    val networkState = reportSource.switchMap { it.networkState }

    fun retry() {
        // Does nothing until the first query has produced a listing.
        reportSource.value?.retry?.invoke()
    }

    val serviceResource = queryLiveData
        .switchMap { serviceRepository.getIxretecService(it.community, IxretecService.TURNOVER, false) }

    val serviceName = serviceResource
        .map { it.data?.name ?: "" }

    val contact = serviceResource
        .map { it.data?.let { service -> (service.config as TurnoverConfig).contact } }

    val hasContact = contact
        .map { it != null }

    private var reloadRequested = false
    fun requestInitialLoad(reloadTime: Long?) {
        // Only the first call sets the reload time; later calls are ignored even with a different
        // value.
        if (!reloadRequested) {
            reloadTimeFlow.value = reloadTime
            reloadRequested = true
        }
    }

    private val quickList = serviceResource
        .map { service -> service.data?.let { (it.config as TurnoverConfig).turnoverReportersMyCompany } }

    /**
     * Only the first account group of the quick list is read; its companyId is given to every
     * account, and the count is the quick list's accountCount, not the list size.
     */
    private val quickListReporters = quickList.map { qc ->
        if (qc == null)
            TurnoverReporters(emptyList(), 0)
        else
            TurnoverReporters(qc.accounts?.getOrNull(0)?.accounts?.map {
                MemberAccount(it.id, qc.accounts[0].companyId, it.name, it.email, it.contact, it.function, it.functions,
                it.image, it.companies ?: ArrayList(), emptyList())
            }.orEmpty(), qc.accountCount)
    }

    /**
     * When a QuickList is defined but has no accounts in it, use all company accounts.
     * Otherwise use the QuickList.
     */
    private val companyReporters = company.switchMap {
        // The active company must be non-null here, or !! throws.
        profileRepository.getAccountsOfCompany(it!!.id, true)
    }.map { res -> res.data?.let { TurnoverReporters(it, it.size) } ?: TurnoverReporters(emptyList(), 0) }


    val reporters = quickList.switchMap {
        // A quick list whose first group is missing or empty uses the company's accounts; a null
        // quick list gives an empty list with count 0.
        if (it != null && it.accounts?.getOrNull(0)?.accounts.isNullOrEmpty())
                companyReporters
            else
                quickListReporters
        }
}
