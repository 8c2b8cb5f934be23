// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.channel

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.StateCall
import io.getstream.chat.android.client.models.FilterObject
import io.getstream.chat.android.client.models.Member

/**
 * Calls on one channel, [cid] ("type:id").
 */
class ChannelClient internal constructor(val cid: String, private val client: ChatClient) {

    /**
     * The channel's members that match [filter], ordered by [sort], [limit] of them from [offset] on.
     */
    fun queryMembers(offset: Int, limit: Int, filter: FilterObject, sort: QuerySorter<Member>): Call<List<Member>> = StateCall {
        val channel = checkNotNull(client.getChannel(cid)) { "Channel $cid not found" }
        channel.members.filter { filter.matches(it) }.sortedWith(sort.comparator).drop(offset).take(limit)
    }
}
