/*
 * Runs a footfall screen for a single service. The service id comes from saved state, and the
 * active account's community id decides when that service is loaded. The loaded service supplies
 * the name, the description and the paged reports, and it also seeds a query that holds the date
 * range, zone and interval. Each change to the query reloads the chart. The chart and the service
 * are combined into one state object, and the setters send changed filters through queryInput,
 * which the mediator merges onto its current query.
 */
package com.ixretec.ixretec.ui.footfall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.repository.AccountRepository
import app.repository.FootfallRepository
import app.repository.ServicesRepository

import com.ixretec.ixretec.api.model.FootfallChart
import com.ixretec.ixretec.api.model.FootfallConfig
import com.ixretec.ixretec.api.model.FootfallReport
import com.ixretec.ixretec.api.model.Interval
import com.ixretec.ixretec.api.model.RangeFilter
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.Zone
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.messages.CombinedLiveData

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import androidx.paging.PagingData
import androidx.paging.cachedIn

@HiltViewModel
internal class FootfallViewModel @Inject constructor(
    private val serviceRepo: ServicesRepository,
    accountRepository: AccountRepository,
    private val footfallRepository: FootfallRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private data class FootfallQuery(
        val service: Service,
        val dateRange: String? = null,
        val zone: String? = null,
        val interval: String? = null,
    )

    /**
     * Emits null until an account with an environment is active, and nothing can load before that.
     */
    private val communityId = accountRepository.activeStateFlow.map { it?.environment?.communityId }
        .let { it.asLiveData(viewModelScope.coroutineContext) }

    /**
     * The screen must be opened with serviceId in its saved state, otherwise the !! throws while
     * the view model is being built.
     */
    private val serviceId = savedStateHandle.get<String>("serviceId")!!

    /**
     * distinctUntilChanged matters because each new service value resets the query in init.
     * Without it, an equal re-emission would wipe the user's chosen filters.
     */
    private val serviceResource: LiveData<Resource<Service>> = communityId.switchMap { communityId ->
        when (communityId) {
            null -> ValueLiveData.empty()
            else -> serviceRepo.getService(communityId, serviceId, false)
        }
    }.distinctUntilChanged()

    val serviceName: LiveData<String> = serviceResource.map { it.data?.name ?: "" }

    /**
     * Assumes the service's config is a FootfallConfig.
     */
    val description: LiveData<String?> =
        serviceResource.map { it.data?.let { it.config as FootfallConfig }?.description }

    private val providerName: LiveData<String?> =
        serviceResource.map { it.data?.let { it.config as FootfallConfig }?.providerName }

    private val queryMediator = MediatorLiveData<FootfallQuery>()
    private val queryInput = MutableLiveData<FootfallQuery>()

    val chartResource: LiveData<Resource<FootfallChart?>> = queryMediator.switchMap { query ->
        when (query) {
            null -> ValueLiveData.empty()
            else -> footfallRepository.getFootfallChart(
                query.service.communityId,
                query.service,
                query.dateRange,
                query.zone,
                query.interval
            )
        }
    }

    /**
     * Dropping null chart data means the state keeps the last loaded chart until a new non-null
     * one arrives.
     */
    private val chart: LiveData<FootfallChart?> = chartResource.map { it.data }.asFlow().filterNotNull()
        .asLiveData()

    /**
     * cachedIn keeps the loaded pages for as long as viewModelScope lives, so a new observer does
     * not restart paging.
     */
    val reportResource: LiveData<PagingData<FootfallReport>> = serviceResource.switchMap { serviceResult ->
        serviceResult.data?.let {
            footfallRepository.getFootfallReports(it).cachedIn(viewModelScope)
        }
    }

    /**
     * Stays null until the service has a config. Once it does, a missing chart gives empty filters
     * and data.
     */
    val state: LiveData<FootfallChartData?> =
        CombinedLiveData(serviceResource, chart) { resource, chart ->
            (resource?.data?.config as FootfallConfig?)?.let { config ->
                // Mark the range filter that is active in the chart as selected
                val rangeFilters = if (chart == null) {
                    emptyList()
                } else {
                    // toList copies the list but not its items, so isSelected is set on the
                    // chart's own filter objects. For example, with keys week and month and an
                    // active range of month, only month is selected.
                    chart.rangeFilters.toList().onEach { it.isSelected = it.key == chart.activeFilters.range }
                }
                // Gives null when there is no chart or no zone id matches, and the same holds for
                // the interval below.
                val zone = config.zones.firstOrNull { it.id == chart?.activeFilters?.zone }
                val interval = config.intervals.firstOrNull { it.key == chart?.activeFilters?.interval }
                // Points are ordered by period start in epoch milliseconds, earliest first.
                val data = (chart?.data ?: emptyList()).sortedBy { it.period.startDate.time }
                FootfallChartData(config, data, rangeFilters, zone, interval)
            }
        }

    init {
        // Each new service replaces the whole query, which clears the date range, zone and
        // interval.
        queryMediator.addSource(serviceResource) { service ->
            service?.data?.let {
                queryMediator.setValue(FootfallQuery(service = it))
            }
        }

        // Input is ignored until a service has loaded. Only the three filters are taken from it,
        // and the service stays the mediator's own.
        queryMediator.addSource(queryInput) { query ->
            queryMediator.value?.let {
                queryMediator.setValue(
                    it.copy(
                        dateRange = query.dateRange,
                        zone = query.zone,
                        interval = query.interval
                    )
                )
            }
        }
    }

    /**
     * Compares against the live query, so picking the current zone again triggers no reload.
     */
    fun setZone(zone: Zone?) {
        queryMediator.value.let {
            if (zone?.id != it?.zone) {
                queryInput.setValue(it?.copy(zone = zone?.id))
            }
        }
    }

    fun setRangeFilter(filter: RangeFilter?) {
        queryMediator.value.let {
            if (filter?.key != it?.dateRange) {
                queryInput.setValue(it?.copy(dateRange = filter?.key))
            }
        }
    }

    fun setInterval(interval: Interval?) {
        queryMediator.value.let {
            // Only the interval is compared, so reselecting the same interval keeps the current
            // date range.
            if (interval?.key != it?.interval) {
                // Picking another interval also clears the selected date range
                queryInput.setValue(it?.copy(dateRange = null, interval = interval?.key))
            }
        }
    }
}
