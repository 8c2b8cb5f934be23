/*
 * Supplies Storeban data from the ban API and the Room database. getBans chooses between two
 * pagers. Text searches or ban-type filters page straight from the API through
 * StorebansPagingSource. Otherwise a Room-backed pager is fed by StorebanRemoteMediator. getBan
 * serves one ban through NetworkBoundResource and caches it in Room. The three terms calls go
 * straight to the API and turn any failure into null.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.di.AppExecutors
import com.ixretec.ixretec.api.model.BanTerms
import com.ixretec.ixretec.api.model.BanTermsStatus
import com.ixretec.ixretec.api.model.Storeban
import com.ixretec.ixretec.api.services.StorebanApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import app.network.NetworkBoundResource
import javax.inject.Inject

class StorebanRepository @Inject constructor(
  private val db: IxretecDatabase,
  private val storebanApi: StorebanApi,
  private val appExecutors: AppExecutors
) {

  @OptIn(ExperimentalPagingApi::class)
  fun getBans(query: BanQuery): Flow<PagingData<Storeban>> {
    // Later pages hold 15 items and the first load holds 30. With placeholders off, the list holds
    // only rows that have been loaded.
    val config = PagingConfig(15, enablePlaceholders = false, initialLoadSize = 30)
    // The Room query is keyed only by service id, so queries with text or ban-type filters skip
    // the cache and page from the network.
    if (!query.textQuery.isNullOrEmpty() || query.filters?.hasBanTypes() == true) {
      return Pager(config) {
        StorebansPagingSource(storebanApi, query)
      }.flow
    }
    return Pager(config, remoteMediator = StorebanRemoteMediator(query, storebanApi, db)) {
      db.storebanDao().pageBansByService(query.serviceId)
    }.flow
  }

  fun getBan(banId: String, force: Boolean): LiveData<Resource<Storeban>> = object : NetworkBoundResource<Storeban, Storeban>(appExecutors) {

    override fun saveCallResult(item: Storeban) { db.storebanDao().insertBans(item) }
    // A network fetch runs when nothing is cached for this id or the caller forces it; otherwise
    // the stored ban is served.
    override fun shouldFetch(item: Storeban?): Boolean = item == null || force
    override fun createCall() = storebanApi.getBan(banId)
    override fun loadFromDb(): LiveData<Storeban> = db.storebanDao().getBan(banId)

  }.asLiveData()

  suspend fun getBanTerms(serviceId: String): BanTerms? {
    return try {
      storebanApi.getTermsText(serviceId).body()
    } catch (t: Throwable) {
      return null
    }
  }

  suspend fun getBanTermsStatus(serviceId: String): BanTermsStatus? {
    return try {
      storebanApi.getTermsStatus(serviceId).body()
    } catch (t: Throwable) {
      return null
    }
  }

  suspend fun acceptBanTerms(serviceId: String): Void? {
    return try {
      storebanApi.acceptTermsStatus(serviceId).body()
    } catch (t: Throwable) {
      // Unlike the two lookups above, this call rethrows coroutine cancellation instead of
      // returning null.
      if (t is CancellationException) throw t
      return null
    }
  }

  companion object {}

}
