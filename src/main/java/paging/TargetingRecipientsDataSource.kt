/*
 * Loads a quick list's targeting recipients page by page into a LiveData list that grows as more
 * pages arrive. Construction starts the first page request, and each loadMore call appends the
 * next page in a new coroutine. The fields page, hasMore and loadJob carry the paging position and
 * the running request between these calls.
 */
package paging

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.services.TargetingApi
import com.ixretec.ixretec.api.utils.PageLinks
import com.ixretec.ixretec.ui.targeting.TargetingViewModel.TargetListItem.TargetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TargetingRecipientsDataSource(private val coroutineScope: CoroutineScope, private val targetingApi: TargetingApi, private val targetType: String, private val quicklist: QuickList) {
    /**
     * Prefix stored in every item: "company" gives "qcompany", "household" gives "qhousehold", and
     * any other target type gives "quser".
     */
    private val queryPrefix = if (targetType == "company") "qcompany" else if (targetType == "household") "qhousehold" else "quser"

    private var page = 1
    private var hasMore = true
    /**
     * Held so that loadMore can skip a request while one is still running, including the initial
     * load started in init.
     */
    private var loadJob: Job? = null
    private val items = MutableLiveData<List<TargetItem>>(listOf())
    init {
        loadJob = coroutineScope.launch {
            val response = targetingApi.searchTargetingSystemResponse(quicklist.communityId, targetType, quicklist.id, page = page, include = "image")
            items.value = response.body()!!.map { TargetItem(it.name, it.id, queryPrefix, it.image, false) }
            val nextLink = PageLinks(response.headers()["Link"]).last
            // The "last" link decides whether more pages exist. On page 3 with a last link of
            // page=3, hasMore becomes false. A missing link, or one without a page parameter,
            // leaves it true.
            hasMore = nextLink?.let { it ->
                val nextPage = Uri.parse(it).getQueryParameter("page")?.toInt()
                nextPage == null || page != nextPage
            } ?: true
            page++
        }
    }

    fun getItems() : LiveData<List<TargetItem>> = items

    fun loadMore() {
        // Only one load runs at a time, and none runs after the last page; a call made while a
        // load is running is dropped, not queued.
        if (hasMore && loadJob?.isActive != true) {
            loadJob = coroutineScope.launch {
                // Copies the current list, so the new page is appended and observers get a fresh
                // list.
                val list = items.value!!.toMutableList()
                val response = targetingApi.searchTargetingSystemResponse(quicklist.communityId, targetType, quicklist.id, page = page, include = "image")
                response.body()!!.forEach { list.add(TargetItem(it.name, it.id, queryPrefix, it.image, false)) }
                items.value = list
                val nextLink = PageLinks(response.headers()["Link"]).last
                hasMore = nextLink?.let { it ->
                    val nextPage = Uri.parse(it).getQueryParameter("page")?.toInt()
                    nextPage == null || page != nextPage
                } ?: true
                page++
            }
        }
    }

    /**
     * Drops every entry equal to item; the paging position is unchanged.
     */
    fun removeItem(item: TargetItem) {
        items.value = items.value?.filter {
            it != item
        }
    }
}
