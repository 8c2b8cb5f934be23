package app.repository

import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import app.dao.ChannelDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.services.TimelineApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class ChannelRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val channelDao: ChannelDao,
    private val timelineApi: TimelineApi,
    private val db: IxretecDatabase
) {

    /** The channel the user last switched to (setChannelAsActive). */
    @Volatile private var switchedTo: String? = null

    private suspend fun getChannelAndUpdateAsSelected(communityId: String, channelId: String): Channel? {
        return try {
            val resp =
                timelineApi.getChannel(
                    communityId,
                    channelId,
                    "target_groups,message_types,pinned_message,upcoming_message"
                )
            if (resp.isSuccessful) {
                // If a successful response has no body, the resulting exception is caught below
                // and null is returned.
                val channel = resp.body()!!
                channelDao.saveChannel(channel)
                channelDao.switchSelectedChannel(communityId, channelId)
                channel
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun followChannel(channel: Channel): LiveData<Resource<Channel>> {
        return object : NetworkOnlyResource<Channel>() {
            override fun createCall(): Call<Channel> =
                timelineApi.followChannel(channel.communityId, channel.id)
        }.asLiveData()
    }

    /**
     * This reads only the local database and makes no network call.
     */
    suspend fun getChannel(communityId: String, channelId: String): Channel? {
        return channelDao.getChannel(communityId, channelId)
    }

    fun getChannels(
        communityId: String,
        reload: Boolean,
        writeOnly: Boolean,
        preselected: String?,
        coroutineScope: CoroutineScope
    ): LiveData<Resource<List<Channel>>> {
        return ChannelListResource(
            reload,
            preselected,
            coroutineScope,
            this,
            communityId,
            writeOnly,
            appExecutors
        ).asLiveData()
    }

    fun getActiveChannel(): LiveData<Channel?> {
        return channelDao.observeActiveChannel()
    }

    fun getLatestMessage(): LiveData<Message?> {
        return channelDao.observeLastMessage()
    }

    fun markChannelRead(communityId: String, channelId: String) {
        timelineApi.markChannelRead(communityId, channelId).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {

            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // The answer selects nothing: the mark is sent for the channel selected then, so selecting it here
                // could only bring back a channel the user has left while the request was under way.
            }
        })
    }

    /**
     * With refresh the channel is always fetched from the network. Otherwise the cached row is
     * switched to selected locally, and the network is used only when no row exists for this
     * community and channel.
     */
    suspend fun setChannelAsActive(communityId: String, channelId: String, refresh: Boolean) {
        switchedTo = channelId
        if (refresh) {
            getChannelAndUpdateAsSelected(communityId, channelId)
        } else {
            val selectedChannel = channelDao.getChannel(communityId, channelId)
            if (selectedChannel != null) {
                channelDao.switchSelectedChannel(communityId, channelId)
            } else {
                getChannelAndUpdateAsSelected(communityId, channelId)
            }

        }
    }

    fun unFollowChannel(channel: Channel): LiveData<Resource<Channel>> {
        return object : NetworkOnlyResource<Channel>() {
            override fun createCall(): Call<Channel> =
                timelineApi.unFollowChannel(channel.communityId, channel.id)
        }.asLiveData()
    }

    private class ChannelListResource(
        private val reload: Boolean,
        private val preselected: String?,
        private val coroutineScope: CoroutineScope,
        private val repository: ChannelRepository,
        private val communityId: String,
        private val writeOnly: Boolean,
        appExecutors: AppExecutors
    ) :
        NetworkBoundResource<List<Channel>, List<Channel>>(appExecutors) {

        /** The sign-outs before this load began: its answer is the account's signed in then. */
        private val signOuts = repository.db.signOuts

        /** The channel the user had switched to when this load began. */
        private val switchedTo = repository.switchedTo

        override fun createCall(): Call<List<Channel>> {
            return repository.timelineApi.getChannels(
                communityId = communityId,
                include = "target_groups,message_types,pinned_message,upcoming_message"
            )
        }

        override fun loadFromDb(): LiveData<List<Channel>> {
            // The writeOnly flag chooses which DAO query backs the list for this community.
            return if (writeOnly) repository.channelDao.observeChannels(communityId) else repository.channelDao.observeChannelsByGroup(
                communityId
            )
        }

        override fun saveCallResult(item: List<Channel>) {
            if (reload) {
                // A null preselected id falls back to "mytimeline".
                val selectedChannel = preselected ?: "mytimeline"
                var channelToSelect = item.find { c -> c.id == selectedChannel }
                // Fall back to the personal timeline when the wanted channel is missing
                if (channelToSelect == null) {
                    channelToSelect = item.find { c -> c.id == "mytimeline" }
                }
                channelToSelect?.selected = true
                // The DAO write runs in the caller's scope rather than on this resource's thread.
                // It receives the whole response plus the id of the channel to mark as selected.
                coroutineScope.launch {
                    // Not saved once the account it was fetched for has signed out (checked in the write's transaction)
                    repository.db.withTransaction {
                        // A channel the user switched to while this load was under way stays shown, selected as she left it
                        // (read in the write's transaction, so the switch's own save cannot fall between the read and the write)
                        val kept = repository.switchedTo.takeIf { it != switchedTo }?.let { repository.channelDao.getChannel(communityId, it) }
                        if (kept != null) item.forEach { it.selected = repository.channelDao.getChannel(communityId, it.id)?.isSelected == true }
                        if (repository.db.signOuts == signOuts) repository.channelDao.replaceChannels(
                            communityId,
                            if (kept == null || item.any { it.id == kept.id }) item else item + kept,
                            kept?.id ?: channelToSelect?.id ?: selectedChannel
                        )
                    }
                }
            } else {
                // Without reload, fetched rows are inserted and no other rows are removed.
                repository.channelDao.insertChannels(item)
            }

        }

        override fun shouldFetch(data: List<Channel>?): Boolean {
            // Reload always forces a fetch. Otherwise the network is hit only when the cache is
            // null or empty.
            return data == null || data.isEmpty() || reload
        }
    }
}
