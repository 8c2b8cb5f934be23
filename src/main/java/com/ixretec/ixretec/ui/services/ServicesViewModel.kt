/*
 * Holds the active community's service list and the details of one selected service. For the list,
 * loadTrigger and the active community are combined into a ServiceListQuery and switch-mapped to
 * the repository. The result is then flattened into category headers followed by their services,
 * ordered by category order. For details, serviceSelection is switch-mapped to getService.
 * requestServicesIfEmpty and refresh drive the list, while selectService and reloadSelected drive
 * the details.
 */
package com.ixretec.ixretec.ui.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.ServiceCategory
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import app.repository.AccountRepository
import app.repository.ServicesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.SortedMap
import javax.inject.Inject

@HiltViewModel
class ServicesViewModel @Inject constructor(
    private val serviceRepo: ServicesRepository,
    private val accountRepository: AccountRepository
) : ViewModel() {
    // Query and load all available services
    private val currentCommunity = accountRepository.activeCommunityFlow.asLiveData(viewModelScope.coroutineContext)
    private val loadTrigger = MutableLiveData<Boolean>()
    /**
     * Emits null until both a trigger and a community exist. A community change re-emits with the
     * last reload flag.
     */
    private val serviceRequest = CombinedLiveData(loadTrigger, currentCommunity,
        { reload: Boolean?, community: CommunityEntity? ->
            if (community != null && reload != null) ServiceListQuery(community.id, reload) else null
        })
    private val servicesResource = serviceRequest.switchMap {
        // A null query yields an empty source, so no request is made.
        it?.let { serviceRepo.getAllServices(it.communityId, it.reload) } ?: ValueLiveData.empty()
    }
    val categorizedContents: LiveData<Resource<List<ContentComparable>>> = servicesResource.map { res: Resource<List<Service>>? ->
        val categorized = mutableListOf<ContentComparable>()
        val grouped: SortedMap<ServiceCategory, MutableList<Service>>? =
            res?.data?.groupByTo(mutableMapOf()) { it.category }?.toSortedMap(compareBy { it.order })
        // Headers are shown for two or more categories, or for one category that is not 'other'.
        // For example, only 'other' gives a flat list without headers.
        val multiCategory = grouped?.keys?.let {
            if (it.size > 1)
                // Multiple categories
                true
            else if (it.size == 1) {
                // Single category
                // If only the 'other' category exists, present a single list without headers.
                !grouped.entries.first().key.isOther
            } else
                // No services
                false
        } ?: false
        // The result looks like header B, B's services, header A, A's services, with the headers
        // omitted when multiCategory is false.
        grouped?.forEach {
            if (multiCategory) categorized.add(it.key)
            categorized.addAll(it.value)
        }
        // The grouped list replaces the data under the same status. A null resource becomes
        // loading with no data.
        when (res?.status) {
            Resource.Status.SUCCESS -> Resource.success(categorized)
            Resource.Status.LOADING -> Resource.loading(categorized)
            // An error resource must carry a non-null error.
            Resource.Status.ERROR -> Resource.error(res?.error!!, categorized)
            null -> null
        } ?: Resource.loading(null)
    }
    // Load details for selected service
    private val serviceSelection = MutableLiveData<ServiceQuery>()
    val selectedService: LiveData<Resource<Service>> = serviceSelection.switchMap {
        serviceRepo.getService(it.communityId, it.serviceId, it.reload)
    }

    fun selectService(communityId: String, serviceId: String, reload: Boolean) {
        // Selecting the same service id again without reload is ignored. Any other id, or reload
        // true, starts a new request.
        if (!(serviceId == serviceSelection.value?.serviceId && reload == false))
            serviceSelection.value = ServiceQuery(serviceId, communityId, reload)
    }

    fun requestServicesIfEmpty(reload: Boolean) {
        // Skips the trigger once a list has loaded, which keeps data across view recreation.
        if (servicesResource.value?.data == null)
            loadTrigger.value = reload
    }

    /** Refreshes the active service list. */
    fun refresh() {
        // Setting the value re-emits even when it is already true, so each call starts a fresh
        // reloading request.
        loadTrigger.value = true
    }

    fun reloadSelected() {
        // Requires a prior selectService call. It repeats that query with reload forced to true.
        serviceSelection.value!!.let { serviceSelection.value = ServiceQuery(it.serviceId, it.communityId, true) }
    }

}
