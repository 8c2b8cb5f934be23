// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.viewmodel.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.FilterObject

/**
 * Makes the [ChannelListViewModel] of the channels matching [filters], in [querySort] order.
 */
class ChannelViewModelFactory(
    private val chatClient: ChatClient,
    private val querySort: QuerySorter<Channel>,
    private val filters: FilterObject?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelListViewModel::class.java) { "ChannelViewModelFactory can only create ChannelListViewModel" }
        return ChannelListViewModel(chatClient, querySort, filters) as T
    }
}
