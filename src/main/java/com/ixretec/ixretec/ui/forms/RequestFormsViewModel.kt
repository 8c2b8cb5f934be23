package com.ixretec.ixretec.ui.forms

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
import app.repository.RequestFormsRepository
import app.repository.ServicesRepository
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.api.model.RequestFormsConfig
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Everything hangs off query: until updateQuery sets it, the service LiveData stay empty and the
 * submission flows stay silent.
 */
@OptIn(androidx.paging.ExperimentalPagingApi::class)
@HiltViewModel
class RequestFormsViewModel @Inject constructor(
    private val serviceRepository: ServicesRepository,
    private val formsRepository: RequestFormsRepository,
    accountRepository: AccountRepository) : ViewModel() {

    /**
     * reloadTime is null for a fresh query; reloadForms stamps it, which makes the copy unequal to
     * the old one so every switchMap and flow below runs again.
     */
    data class FormsQuery(
        val serviceId: String,
        val communityId: String,
        val reloadTime: Long?
    )

    data class SubmissionsQuery(
        val serviceId: String,
        val myEntityId: String
    )

    private val communityIdFlow = accountRepository.activeStateFlow
        .map {
            it?.environment?.communityId
        }
        .distinctUntilChanged()

    /**
     * Null accounts are dropped, so the submission flows wait until an account is known.
     */
    private val accountFlow = accountRepository.myAccountFlow
        .filterNotNull()
        .distinctUntilChanged()

    private val mutableQuery = MutableLiveData<FormsQuery>()
    val query:LiveData<FormsQuery> = mutableQuery
    private val queryFlow = query.asFlow()
    /**
     * combine emits only once both the query and the account have a value, then again when either
     * changes; activeCompany becomes myEntityId.
     */
    private val submissionsQueryFlow = combine(queryFlow, accountFlow) { query, account ->
        SubmissionsQuery(
            serviceId = query.serviceId,
            myEntityId = account.activeCompany
        )
    }

    /**
     * A new query replaces the old one only when none exists or the serviceId differs, so
     * updateQuery("c2", "s1") after ("c1", "s1") keeps the c1 query.
     */
    fun updateQuery(communityId:String, serviceId:String) {
        val order = query.value
        if(order == null || serviceId != order.serviceId) {
            mutableQuery.value = FormsQuery(serviceId, communityId, null)
        }
    }
    fun reloadForms(){
        // With no query this stores null, which the switchMaps below answer with empty LiveData.
        mutableQuery.value = query.value?.copy(reloadTime = System.currentTimeMillis())
    }

    private val serviceLiveData = query.switchMap {
        if(it == null) return@switchMap ValueLiveData.empty<Resource<Service>>()
        serviceRepository
            .getService(
                communityId = it.communityId,
                serviceId = it.serviceId,
                reload = it.reloadTime == null || it.reloadTime != System.currentTimeMillis()
            )
    }

    val formsLiveData = query.switchMap {
        if(it == null) return@switchMap ValueLiveData.empty<Resource<List<RequestForm>>>()
        formsRepository
            .getForms(
                serviceId = it.serviceId,
                forceRefresh = it.reloadTime == null
                        || it.reloadTime != System.currentTimeMillis()
            )
    }.distinctUntilChanged()

    val serviceName:LiveData<String> = serviceLiveData.map {
        // Empty until the service data is present.
        it.data?.name ?: ""
    }

    val serviceNote:LiveData<String> = serviceLiveData.map {
        // A null config gives an empty note; a config of any other type fails this cast.
        val rfConfig =  (it.data?.config as RequestFormsConfig?)
        rfConfig?.noteGeneral ?: ""
    }

    /**
     * Emits only after service data arrives, then only when the permission result changes; a null
     * permissions list counts as no permission.
     */
    val canViewPageManagement = serviceLiveData.asFlow()
        .map { it.data }
        .filterNotNull()
        .map {
            val permissions = it.permissions ?: emptyList()
            permissions.contains("request_forms.view.page.management")
        }
        .filterNotNull()
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * flatMapLatest cancels the previous paging flow on each new SubmissionsQuery, and cachedIn
     * keeps the loaded pages in viewModelScope so collectors share them.
     */
    val matchingSubmissions = submissionsQueryFlow
        .flatMapLatest {
            formsRepository.latestSubmissionsForService(
                serviceId = it.serviceId,
                entityId = it.myEntityId
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Uses only the serviceId, but still restarts when the account changes.
     */
    val draftSubmissions = submissionsQueryFlow
        .flatMapLatest {
            formsRepository.cachedSubmissionsForService(
                serviceId = it.serviceId
            )
        }.cachedIn(viewModelScope)

    val reviewSubmissions = submissionsQueryFlow
        .flatMapLatest {
            formsRepository.pagedSubmissionsForService(
                serviceId = it.serviceId,
                entityId = it.myEntityId
            )
        }.cachedIn(viewModelScope)

    /**
     * Same source as matchingSubmissions, with no entity filter.
     */
    val approvedSubmissions = submissionsQueryFlow
        .flatMapLatest {
            formsRepository.latestSubmissionsForService(
                serviceId = it.serviceId,
                entityId = null
            )
        }.cachedIn(viewModelScope)

    val rejectedSubmissions = submissionsQueryFlow
        .flatMapLatest {
            formsRepository.observeSubmissionsForService(
                serviceId = it.serviceId
            )
        }.cachedIn(viewModelScope)

    /**
     * Same source as reviewSubmissions, with no entity filter.
     */
    val closedSubmissions = submissionsQueryFlow
        .flatMapLatest {
            formsRepository.pagedSubmissionsForService(
                serviceId = it.serviceId,
                entityId = null
            )
        }
        .cachedIn(viewModelScope)

}
