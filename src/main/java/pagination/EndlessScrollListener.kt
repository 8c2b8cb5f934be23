package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a downward scroll brings the end of the list into view: once the
 * last visible row is within [visibleThreshold] rows of the end. It asks once per list length, so
 * a page that is still loading is not asked for again; a list that grew (the page arrived) or
 * shrank (a reload) makes it ask again.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 3
) : RecyclerView.OnScrollListener() {

    /** The item count the last request was made at; -1 before any. */
    private var requestedAtCount = -1

    abstract fun loadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val itemCount = layoutManager.itemCount
        if (itemCount < requestedAtCount) requestedAtCount = -1
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (itemCount > 0 && itemCount != requestedAtCount && lastVisible + visibleThreshold >= itemCount - 1) {
            requestedAtCount = itemCount
            loadMore()
        }
    }
}
