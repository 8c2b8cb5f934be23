/*
 * Supplies turnover reports by pairing TurnoverApi with the local store behind ServiceRepository.
 * The paged list reads from the database, with TurnoverDataSource as boundary callback to load
 * further pages. A manual refresh reloads page one on its own path and writes through
 * replaceTurnovers. Single reports, open reports and history use NetworkBoundResource, which
 * serves the database and fetches when shouldFetch allows; saveReport is network-only and stores
 * the result afterwards. Each write path copies company.id into companyId before saving.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import app.di.AppExecutors
import app.dao.ServiceRepository
import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReportSubmission
import com.ixretec.ixretec.api.model.TurnoverScheme
import com.ixretec.ixretec.api.network.NetworkState
import com.ixretec.ixretec.api.services.TurnoverApi
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.turnover.TurnoverListViewmodel.TurnoverQuery
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverIdentifier
import listing.Listing
import paging.TurnoverDataSource
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class TurnoverRepository @javax.inject.Inject constructor(
    private val appExecutors: AppExecutors,
    private val turnoverApi: TurnoverApi,
    private val turnoverDao: ServiceRepository
) {

    /**
     * Handed to TurnoverDataSource as its save function. A null list saves nothing; otherwise each
     * report gets companyId from its company before saving.
     */
    private fun insertResultIntoDb(query: TurnoverQuery, list: List<TurnoverReport>?) {
        list?.run {
            forEach { it.companyId = it.company.id }
            turnoverDao.saveTurnovers(this)
        }
    }

    /**
     * Paged listing of the turnover reports in the database, with a boundary callback that loads pages from the api
     */
    fun getTurnoverListing(query: TurnoverQuery): Listing<TurnoverReport> {

        // The page size of 20 matches the one given to LivePagedListBuilder below.
        val boundaryCallback = TurnoverDataSource(
            query, turnoverApi, ::insertResultIntoDb, appExecutors.diskIO(), 20
        )

        // community and activeCompany must both be set on the query; either being null throws a
        // NullPointerException through !!.
        val d = query.run {
            turnoverDao.pageTurnovers(community!!, activeCompany!!)
        }

        // The trigger has no initial value, so refresh emits nothing until refresher sets it.
        // Every set, even to null, starts a new page-one load, and switchMap follows the latest
        // load's state.
        val boundaryRefreshTrigger = MutableLiveData<Unit?>()
        val refresh = boundaryRefreshTrigger.switchMap {
            loadBoundaryPage(boundaryCallback)
        }

        val data = LivePagedListBuilder(d, 20)
            .setBoundaryCallback(boundaryCallback)
            .build()

        // retry reruns only the failed requests of the boundary callback's paging helper, not a
        // failed refresh.
        return Listing(
            pagedList = data,
            networkState = boundaryCallback.networkState,
            refresh = refresh,
            refresher = { boundaryRefreshTrigger.value = null },
            retry = {
                boundaryCallback.pagingRequestHelper.retryAllFailed()
            })
    }


    /**
     * Loads page one outside the paging helper. It resets page to 1, and on success moves it to 2,
     * so the next boundary load continues after the refreshed page.
     */
    private fun loadBoundaryPage(boundaryCallback: TurnoverDataSource): LiveData<NetworkState> {
        val networkState = MutableLiveData<NetworkState>()

        boundaryCallback.page = 1

        boundaryCallback.createInitialCall().enqueue(object : Callback<List<TurnoverReport>> {
            override fun onFailure(call: Call<List<TurnoverReport>>, t: Throwable) {
                // Set directly because Retrofit delivers enqueue callbacks on the main thread on
                // Android.
                networkState.value = NetworkState.fromThrowable(t)
            }

            override fun onResponse(
                call: Call<List<TurnoverReport>>,
                response: Response<List<TurnoverReport>>
            ) {
                // A non-2xx response becomes an error state through HttpException, and page is not
                // advanced.
                if (!response.isSuccessful) {
                    networkState.value = NetworkState.fromThrowable(HttpException(response))
                    return
                }
                boundaryCallback.page++

                appExecutors.diskIO().execute {
                    response.body()?.apply {
                        forEach { it.companyId = it.company.id }
                        turnoverDao.replaceTurnovers(this)
                    }
                    networkState.postValue(NetworkState.success())
                }
            }
        })
        return networkState
    }


    fun getTurnoverReport(
        reportId: String,
        forceRefresh: Boolean
    ): LiveData<Resource<TurnoverReport>> {
        return object : NetworkBoundResource<TurnoverReport, TurnoverReport>(appExecutors) {
            override fun saveCallResult(item: TurnoverReport) {
                item.companyId = item.company.id
                turnoverDao.saveTurnover(item)
            }

            /**
             * For example, a cached report with empty answers and forceRefresh false is fetched
             * again, while one with answers is served as is.
             */
            override fun shouldFetch(data: TurnoverReport?): Boolean {
                if (data == null || forceRefresh) {
                    return true
                } else {
                    return data.turnoverQuestionAnswers.isNullOrEmpty()
                }
            }

            override fun loadFromDb(): LiveData<TurnoverReport> {
                return turnoverDao.observeTurnover(reportId)
            }

            override fun createCall(): Call<TurnoverReport> {
                // Asks for question answers, which shouldFetch checks on the cached copy.
                return turnoverApi.getTurnoverReport(reportId, "turnover_question_answers")
            }

        }.asLiveData()
    }


    fun getOpenTurnoverReport(openReportId: TurnoverIdentifier): LiveData<OpenTurnoverReport> {
        // Read from the database only; no request is made here.
        return turnoverDao.observeOpenTurnover(openReportId.schemeId, openReportId.periodKey);
    }

    /**
     * Retrieves the open reports of a company
     */
    fun getOpenTurnoverReports(
        communityId: String,
        companyId: String,
        forceRefresh: Boolean
    ): LiveData<Resource<List<OpenTurnoverReport>>> {
        return object : NetworkBoundResource<List<OpenTurnoverReport>, List<OpenTurnoverReport>>(
            appExecutors
        ) {
            /**
             * Rebuilds each open report as a TurnoverReport from scheme, deadline, period, company
             * and status. The inner it in also refers to the new report, not the open one.
             */
            override fun saveCallResult(items: List<OpenTurnoverReport>) {
                val turnoverReports = items.map {
                    TurnoverReport(
                        it.scheme,
                        it.deadline,
                        it.period,
                        it.company,
                        it.status
                    ).also { it.companyId = it.company.id }
                }
                turnoverDao.saveTurnovers(turnoverReports)
            }

            override fun shouldFetch(data: List<OpenTurnoverReport>?): Boolean {
                // Fetches when the cache is null or empty, or when forced.
                return data.isNullOrEmpty() || forceRefresh
            }

            override fun createCall(): Call<List<OpenTurnoverReport>> {
                return turnoverApi.getOpenTurnoverReportsOfCompany(communityId, companyId)
            }

            override fun loadFromDb(): LiveData<List<OpenTurnoverReport>> {
                return turnoverDao.observeOpenTurnovers(communityId, companyId)
            }

        }.asLiveData()
    }

    companion object {
        const val MAX_PAGES = 8
    }

    /**
     * Retrieves the report history of a company; the database serves at most five reports
     * */
    fun getTurnoverReportHistory(
        communityId: String,
        companyId: String,
        forceRefresh: Boolean
    ): LiveData<Resource<List<TurnoverReport>>> {
        return object : NetworkBoundResource<List<TurnoverReport>, List<TurnoverReport>>(appExecutors) {
            override fun saveCallResult(items: List<TurnoverReport>) {
                items.forEach {
                    it.companyId = it.company.id
                }
                turnoverDao.replaceTurnovers(items)
            }

            override fun shouldFetch(data: List<TurnoverReport>?): Boolean {
                return data.isNullOrEmpty() || forceRefresh
            }

            override fun createCall(): Call<List<TurnoverReport>> {
                // Fetches 20 reports with answers while loadFromDb reads back 5. For example,
                // after a fetch of 20, all are passed to replaceTurnovers but only five are
                // observed here.
                return turnoverApi.getTurnoverReportsOfCompany(
                    communityId, companyId, "turnover_question_answers", count = 20
                )
            }

            override fun loadFromDb(): LiveData<List<TurnoverReport>> {
                return turnoverDao.observeTurnovers(
                    communityId, companyId, count = 5
                )
            }

        }.asLiveData()
    }


    /**
     * Saves a report and stores the returned report in the database
     */
    fun saveReport(
        scheme: TurnoverScheme,
        period: TurnoverPeriod,
        submission: TurnoverReportSubmission
    ): LiveData<Resource<TurnoverReport>> {
        return object : NetworkOnlyResource<TurnoverReport>() {

            /**
             * Calls super.onSuccess before queueing the database write on the disk executor. A
             * null body skips the write.
             */
            override fun onSuccess(data: TurnoverReport?) {
                super.onSuccess(data)
                appExecutors.diskIO().execute {
                    data?.apply {
                        companyId = company.id
                        turnoverDao.saveTurnover(data)
                    }
                }
            }

            override fun createCall(): Call<TurnoverReport> {
                return turnoverApi.saveReport(scheme.id, period.id, submission)
            }

        }.asLiveData()
    }


}
