/*
 * Fills the Room cache behind Storeban paging with bans fetched from the ban API. Each load works
 * out a start or end time in seconds from the first or last item already shown, picks a request
 * size, calls getBans for the query's service and writes the rows in one transaction. The pager's
 * Room source reads from that table. Network failures, HTTP failures and unsuccessful responses
 * come back as MediatorResult errors instead of being thrown.
 */
package app.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.ixretec.ixretec.api.model.Storeban
import com.ixretec.ixretec.api.services.StorebanApi
import com.ixretec.ixretec.db.IxretecDatabase
import java.io.IOException
import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class StorebanRemoteMediator(
  private val banQuery: BanQuery,
  private val storebanApi: StorebanApi,
  private val db: IxretecDatabase
) : RemoteMediator<Int, Storeban>() {

  override suspend fun load(
    loadType: LoadType,
    state: PagingState<Int, Storeban>
  ): MediatorResult {
    return try {
      // Timestamps are sent in seconds
      val startDate = when (loadType) {
        LoadType.REFRESH -> null
        LoadType.PREPEND -> {
          // With no first item there is nothing to anchor on, so prepending stops at once.
          val item = state.firstItemOrNull() ?: return MediatorResult.Success(endOfPaginationReached = true)
          // Milliseconds become seconds by integer division; for example, 90,500 ms becomes 90.
          item.createdAt.time / 1000
        }
        LoadType.APPEND -> null
      }

      val endDate = when (loadType) {
        LoadType.PREPEND -> null
        LoadType.APPEND -> {
          // Append anchors on the last loaded item's creation time, and stops when nothing is
          // loaded yet.
          val item = state.lastItemOrNull() ?: return MediatorResult.Success(endOfPaginationReached = true)
          item.createdAt.time / 1000
        }
        LoadType.REFRESH -> null
      }

      val actualLoadSize = when (loadType) {
        LoadType.REFRESH -> {
          state.config.initialLoadSize
        }
        else -> {
          state.config.pageSize
        }
      }

      val result = storebanApi.getBans(
        banQuery.serviceId,
        startDate, endDate, actualLoadSize
      )

      if (result.isSuccessful) {
        val data = result.body()!!
        db.withTransaction {
          // A refresh upserts so rows already cached are updated; later pages go through the plain
          // insert.
          if (loadType == LoadType.REFRESH) {
            db.storebanDao().upsertBans(data)
          } else {
            db.storebanDao().insertBanList(data)
          }
        }
        // A short page ends paging: if 15 items are requested and 12 come back, no further load in
        // that direction is made.
        MediatorResult.Success(endOfPaginationReached = data.isEmpty() || data.size < actualLoadSize)
      } else {
        MediatorResult.Error(Throwable("API error"))
      }
    } catch (e: IOException) {
      MediatorResult.Error(e)
    } catch (e: HttpException) {
      MediatorResult.Error(e)
    }
  }

}
