/*
 * Bridges a PagedList to a Retrofit service. When the list is empty or its end is loaded, it
 * builds a call from the subclass, enqueues it and routes the outcome into a PagingRequestHelper
 * request callback. A successful body goes to handleResponse with the query on ioExecutor, and
 * success is recorded after that. HTTP errors and transport failures are recorded as failures.
 * networkState exposes the helper's request state as LiveData.
 */
package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.ixretec.ixretec.api.network.NetworkState
import com.ixretec.ixretec.util.PagingRequestHelper
import com.ixretec.ixretec.util.observeNetworkState

import java.util.concurrent.Executor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Boundary callback that fetches from the network when the list is empty or its end is reached,
 * and hands each successful body to handleResponse.
 */
abstract class NetworkBoundResource<ItemType : Any, ResponseType, WebService, QueryType> constructor(
    private val query: QueryType,
    val webService: WebService,
    private val handleResponse: (QueryType, ResponseType) -> Unit,
    private val ioExecutor: Executor,
    val networkPageSize: Int
) : PagedList.BoundaryCallback<ItemType>() {
    /**
     * Subclasses build the first-page call and the call that continues after the given last item.
     */
    abstract fun createInitialCall(): Call<ResponseType>
    abstract fun createAfterCall(itemAtEnd: ItemType): Call<ResponseType>

    val pagingRequestHelper = PagingRequestHelper(ioExecutor)
    /**
     * Derived from the helper once, so observers track the requests made through it.
     */
    val networkState: LiveData<NetworkState> = pagingRequestHelper.observeNetworkState()

    private fun createCallback(
        requestCallback: PagingRequestHelper.Request.Callback
    ) = ResponseCallback(requestCallback)

    private fun handleSuccess(
        response: Response<ResponseType>,
        requestCallback: PagingRequestHelper.Request.Callback
    ) {
        // Response.body() is nullable, so the unchecked cast hands it on as ResponseType.
        @Suppress("UNCHECKED_CAST")
        handleResponse(query, response.body() as ResponseType)
        // Success is recorded only after handleResponse returns.
        requestCallback.recordSuccess()
    }

    protected open fun processResponse(
        response: Response<ResponseType>,
        requestCallback: PagingRequestHelper.Request.Callback
    ) {
        // The handler runs on ioExecutor rather than on the thread that delivered the Retrofit
        // callback.
        ioExecutor.execute {
            handleSuccess(response, requestCallback)
        }
    }

    private inner class ResponseCallback(
        private val requestCallback: PagingRequestHelper.Request.Callback
    ) : Callback<ResponseType> {
        override fun onResponse(
            call: Call<ResponseType>,
            response: Response<ResponseType>
        ) {
            // Every HTTP response, error codes included, arrives here; only transport failures
            // reach onFailure. An error code is recorded as a failure, so it can be retried.
            if (response.isSuccessful) processResponse(response, requestCallback) else requestCallback.recordFailure(HttpException(response))
        }

        /**
         * Transport failures, such as a lost connection, are recorded like HTTP errors.
         */
        override fun onFailure(call: Call<ResponseType>, t: Throwable) {
            requestCallback.recordFailure(t)
        }
    }

    private fun enqueueAfter(itemAtEnd: ItemType, callback: PagingRequestHelper.Request.Callback) {
        val call = createAfterCall(itemAtEnd)
        call.enqueue(createCallback(callback))
    }

    private fun enqueueInitial(callback: PagingRequestHelper.Request.Callback) {
        val call = createInitialCall()
        call.enqueue(createCallback(callback))
    }

    override fun onZeroItemsLoaded() {
        // The helper passes each block the request callback that the response must report to.
        pagingRequestHelper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
            enqueueInitial(it)
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: ItemType) {
        // Appends are keyed on the last loaded item, which createAfterCall turns into a request.
        pagingRequestHelper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
            enqueueAfter(itemAtEnd, it)
        }
    }
}
