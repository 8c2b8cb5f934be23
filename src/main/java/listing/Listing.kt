package listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.ixretec.ixretec.api.network.NetworkState

/**
 * A paged list as a screen shows it: the pages, the state of the page loads, the state of a
 * refresh and what starts a refresh or retries the failed loads.
 */
data class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refresh: LiveData<NetworkState>,
    val refresher: () -> Unit,
    val retry: () -> Unit,
)
