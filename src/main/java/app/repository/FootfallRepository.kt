/*
 * Serves footfall data for a service in two ways. Chart data comes straight from the network as
 * LiveData of Resource and is not cached. Reports are paged from the local database, with
 * FootfallReportSource as remote mediator to fill it from the API. A single report is read only
 * from the database, so it can be found only once paging has stored it.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.ixretec.ixretec.api.model.FootfallChart
import com.ixretec.ixretec.api.model.FootfallReport
import com.ixretec.ixretec.api.model.FootfallServicePath
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.services.FootfallApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import app.network.NetworkOnlyResource
import retrofit2.Call

class FootfallRepository @javax.inject.Inject constructor(
    private val footfallApi: FootfallApi,
    private val db: IxretecDatabase,
) {


    /**
     * The path uses the communityId argument, not service.communityId; the service only supplies
     * the service-type path segment. Null dates and interval are passed to the API call unchanged.
     */
    fun getFootfallChart(
        communityId: String,
        service: Service,
        startDate: String?, endDate: String?, interval: String?
    ): LiveData<Resource<FootfallChart?>> {
        return object : NetworkOnlyResource<FootfallChart?>() {
            override fun createCall(): Call<FootfallChart?> {
                return footfallApi.getFootfallChart(
                    communityId,
                    FootfallServicePath.fromServiceType(service.serviceType),
                    startDate,
                    endDate,
                    interval
                )
            }

        }.asLiveData()
    }

    suspend fun getFootfallReport(reportId: String): FootfallReport? {
        return db.footfallReportDao().getFootfallReport(reportId)
    }

    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    fun getFootfallReports(service: Service): LiveData<PagingData<FootfallReport>> {
        // Each call builds a new mediator bound to this service. The same mediator wraps the DAO's
        // query for this service's reports as the paging source factory, which ties the Pager's
        // source to its mediator.
        val mediator = FootfallReportSource(footfallApi, service, db)
        @Suppress("EXPERIMENTAL_API_USAGE")
        return Pager(
            config = PagingConfig(pageSize = 12, enablePlaceholders = false),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { db.footfallReportDao().pageReports(service.id) }
        ).liveData
    }
}
