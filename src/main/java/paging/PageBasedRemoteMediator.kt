package paging

import android.net.Uri
import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import app.dao.RemoteKey
import com.ixretec.ixretec.api.utils.PageLinks
import com.ixretec.ixretec.db.IxretecDatabase
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
abstract class PageBasedRemoteMediator<ApiType: Any, Type: Any>(protected val db: IxretecDatabase, private val listKey: String, private val maxCount: Int? = null) : RemoteMediator<Int, Type>() {
    private var sources: InvalidatingPagingSourceFactory<Int, Type>? = null

    /**
     * The Pager's sources, invalidated after each saved page: Room's paging source drops a table change that comes while its
     * first page is on its way to the pager, and the list then stayed without the rows just saved.
     */
    fun sources(factory: () -> PagingSource<Int, Type>) = InvalidatingPagingSourceFactory(factory).also { sources = it }

    /**
     * Always refresh when the mediator starts, so cached pages are replaced by fresh server data.
     */
    override suspend fun initialize(): InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, Type>
    ): MediatorResult {
        return try {
            val remoteKey = db.remoteKeyDao().getRemoteKey(listKey)

            val page = when (loadType) {
                LoadType.REFRESH -> {
                    1 // Always start at page 1
                }
                LoadType.PREPEND -> {
                    // Refresh always starts at page 1, so nothing can come before the first page.
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    // With no stored key row, no refresh has finished yet, so this reports "not at
                    // end". A stored row with a null nextKey marks the last page.
                    remoteKey?.nextKey ?: return MediatorResult.Success(endOfPaginationReached = remoteKey != null)
                }
            }
            // With initialLoadSize 60 and pageSize 20, a refresh of page 1 stores next key 1 +
            // 60/20 = 4.
            val pageSize = if (loadType == LoadType.REFRESH) state.config.initialLoadSize else state.config.pageSize
            val response = fetchPage(page, pageSize)
            val links = PageLinks(response.headers()["Link"])
            val nextPage = links.next?.let {
                Uri.parse(it).getQueryParameter("page")?.toInt()
            }
            val items = response.body()?.let { toItems(it) } ?: listOf()
            // Paging stops when the Link header has no next page, or when one response holds more
            // than maxCount items.
            val atEndOfPaging = nextPage == null || (maxCount != null && items.size > maxCount)
            // The initial load may cover several pages of the regular page size
            val newRemKey = if (atEndOfPaging) null else page + (pageSize / state.config.pageSize)

            // The key, the clearing and the inserts happen in one transaction, so readers never
            // see a new key with old items.
            db.withTransaction {
                // on refresh, clear the stored remote key and the cached pages of this list
                if (loadType == LoadType.REFRESH) {
                    db.remoteKeyDao().deleteRemoteKeys(listKey)
                    clearCachedPages()
                }
                // A null key is stored too, so a later APPEND can tell the list has ended.
                db.remoteKeyDao().insertRemoteKey(RemoteKey(listKey, newRemKey))
                insertItems(items)
            }
            sources?.invalidate()
            MediatorResult.Success(endOfPaginationReached = newRemKey == null)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }

    protected abstract suspend fun fetchPage(page: Int, pageSize: Int): Response<ApiType>

    protected abstract fun toItems(items: ApiType): List<Type>

    protected abstract suspend fun insertItems(items: List<Type>)

    protected abstract suspend fun clearCachedPages()
}
