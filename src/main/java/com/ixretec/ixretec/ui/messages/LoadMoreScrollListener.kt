/*
 * Loads the next message page whenever the endless-scroll base class calls loadMore.
 */
package com.ixretec.ixretec.ui.messages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pagination.EndlessScrollListener

class LoadMoreScrollListener(
    private val fragment: JournalFragment,
    layoutManager: RecyclerView.LayoutManager
) : EndlessScrollListener(layoutManager as LinearLayoutManager) {
    override fun loadMore() {
        fragment.messageListViewModel.loadNextPage()
    }
}
