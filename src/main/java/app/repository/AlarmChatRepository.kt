/*
 * Keeps a local chat store in step with a remote alarm service, with ChatDao holding the local
 * data and AlarmApi handling the network. onMyWay, closeAlarm and saveChatMessage change the local
 * store before calling AlarmApi, so the change shows even if the network fails. onMyWay and
 * closeAlarm then refetch the channel through reloadChatChannel, so the server's copy replaces the
 * local edit. Every IOException is caught and ignored, so network failures never reach callers.
 * The read methods return LiveData built on NetworkBoundResource, which serves what the DAO
 * observes and refetches only when the cache is empty or reload is set.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.dao.ChatDao
import app.di.AppExecutors
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatChannelListItem
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.model.ChatMessageDTO
import com.ixretec.ixretec.api.model.SendChatMessage
import com.ixretec.ixretec.api.services.AlarmApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.mvp.Resource
import app.network.NetworkBoundResource
import retrofit2.Call
import java.io.IOException
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class AlarmChatRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    val alarmApi: AlarmApi,
    val chatDao: ChatDao
) {

    /**
     * Returns success with the new alarm id only for a successful response. A non-success response
     * and an IOException both fall through to a SERVER_ERROR result with no data.
     */
    suspend fun createAlarm(isTest: Boolean): Resource<String> {
        try {
            val response = alarmApi.createAlarm(isTest, "onmyway,read_by")
            if (response.isSuccessful) {
                val alarm = response.body()!!
                // Stores the returned channel right away, so observers of the channel list see it
                // without a refetch.
                chatDao.insertChannelArray(arrayOf(alarm))
                return Resource.success(alarm.id)
            }
        } catch (e: IOException) {
        }
        return Resource.error(ApiError(Resource.ErrorType.SERVER_ERROR, null), null)
    }

    suspend fun onMyWay(chatId: String, account: Account) {
        // The account is added locally first, so it is shown even if the API call throws an
        // IOException. The reload below runs in either case.
        chatDao.addOnMyWayAccount(chatId, account)
        try {
            alarmApi.onMyWay(chatId)
        } catch (e: IOException) {
        }
        reloadChatChannel(chatId)
    }

    /**
     * Has no local effect, and failures are dropped without a trace.
     */
    suspend fun markAlarmAsRead(chatId: String) {
        try {
            alarmApi.markAlarmAsRead(chatId)
        } catch (e: IOException) {
        }
    }

    /**
     * A message that arrives by notification is stored as SENT. A CLOSED message clears the
     * channel's on-my-way list, an ON_MY_WAY message adds its sender, and any other type only
     * stores the message.
     */
    suspend fun insertChatMessageViaNotification(chatMessageDTO: ChatMessageDTO) {
        val chatMessage = ChatMessage.fromDTO(chatMessageDTO, ChatMessage.StatusEnum.SENT)
        chatDao.updateMessage(chatMessage)
        when (chatMessage.type) {
            ChatMessage.TypeEnum.CLOSED -> {
                chatDao.clearOnMyWay(chatMessage.channelId)
            }
            ChatMessage.TypeEnum.ON_MY_WAY -> {
                chatDao.addOnMyWayAccount(chatMessage.channelId, chatMessage.account)
            }
            else -> {
            }
        }


    }

    suspend fun closeAlarm(chatId: String) {
        // Clears the list locally before the network call, the same ordering onMyWay uses.
        chatDao.clearOnMyWay(chatId)
        try {
            alarmApi.closeAlarm(chatId)
        } catch (e: IOException) {
        }
        reloadChatChannel(chatId)
    }

    /**
     * Only a successful response overwrites the stored channel. On failure, the optimistic local
     * state from the caller stays.
     */
    private suspend fun reloadChatChannel(id: String) {
        try {
            val response = alarmApi.getAlarmSuspend(id)
            if (response.isSuccessful) {
                val alarm = response.body()!!
                chatDao.updateChannel(alarm)
            }
        } catch (e: IOException) {
        }
    }

    /**
     * The !! throws if the account has no company matching activeCompany, and this happens before
     * anything is stored.
     */
    suspend fun saveChatMessage(chatId: String, text: String, fromAccount: Account) {
        val chatMessage = ChatMessage(
            id = UUID.randomUUID().toString(),
            timestamp = Date(),
            type = ChatMessage.TypeEnum.TEXT,
            message = text,
            channelId = chatId,
            company = fromAccount.getCompany(fromAccount.activeCompany)!!,
            account = fromAccount,
            status = ChatMessage.StatusEnum.SENDING
        )
        // Stored as SENDING with a random UUID, so it appears at once while the request runs.
        chatDao.updateMessage(chatMessage)


        try {
            val response =
                alarmApi.postAlarmReply(chatId, SendChatMessage(chatMessage.message))
            if (response.isSuccessful) {
                val dto = response.body()!!
                val chatMessageSent = ChatMessage.fromDTO(dto, ChatMessage.StatusEnum.SENT)
                // Swaps the locally generated SENDING message for the server's SENT version.
                chatDao.replaceMessage(chatMessage, chatMessageSent)
                return
            }
        } catch (e: IOException) {
        }

        // Reached on a non-success response or an IOException, and stores the same message with
        // status FAILED.
        chatDao.insertMessage(chatMessage.copy(status = ChatMessage.StatusEnum.FAILED))

    }

    fun getChatChannels(reload: Boolean): LiveData<Resource<List<ChatChannelListItem>>> {
        return object : NetworkBoundResource<List<ChatChannelListItem>, List<ChatChannel>>(
            appExecutors
        ) {
            override fun loadFromDb(): LiveData<List<ChatChannelListItem>> {
                return chatDao
                    .observeChannelList()
            }

            override fun shouldFetch(data: List<ChatChannelListItem>?): Boolean {
                // For example, with three cached channels and reload false, only the cache is
                // served and no request is made.
                return data == null || data.isEmpty() || reload
            }

            override fun createCall(): Call<List<ChatChannel>> {
                return alarmApi.getAlarms(
                    "onmyway,read_by"
                )
            }

            override fun saveCallResult(item: List<ChatChannel>) {
                // Replaces the whole channel set, while getChatChannel upserts a single channel.
                chatDao.replaceChannels(item)
            }
        }.asLiveData()
    }

    fun getChatMessages(
        channelId: String,
        reload: Boolean
    ): LiveData<Resource<List<ChatMessage>>> {
        return object : NetworkBoundResource<List<ChatMessage>, List<ChatMessageDTO>>(
            appExecutors
        ) {
            override fun loadFromDb(): LiveData<List<ChatMessage>> {
                return chatDao
                    .observeMessages(channelId)
            }

            override fun shouldFetch(data: List<ChatMessage>?): Boolean {
                return data == null || data.isEmpty() || reload
            }

            override fun createCall(): Call<List<ChatMessageDTO>> {
                return alarmApi.getAlarmReplies(channelId)
            }

            /**
             * Every fetched reply is stored as SENT.
             */
            override fun saveCallResult(item: List<ChatMessageDTO>) {
                val messages: List<ChatMessage> =
                    item.map { chatMessageDTO: ChatMessageDTO ->
                        ChatMessage.fromDTO(
                            chatMessageDTO,
                            ChatMessage.StatusEnum.SENT
                        )
                    }
                chatDao.insertMessages(messages)
            }
        }.asLiveData()
    }

    fun getChatChannel(chatId: String, reload: Boolean): LiveData<Resource<ChatChannel>> {
        return object : NetworkBoundResource<ChatChannel, ChatChannel>(appExecutors) {
            override fun loadFromDb(): LiveData<ChatChannel> {
                return chatDao.observeChannel(chatId)
            }

            override fun shouldFetch(data: ChatChannel?): Boolean {
                // An absent channel is null, so no empty check is needed here.
                return data == null || reload
            }

            override fun createCall(): Call<ChatChannel> {
                return alarmApi.getAlarm(chatId)
            }

            override fun saveCallResult(item: ChatChannel) {
                chatDao.upsertChannels(item)
            }
        }
            .asLiveData()
    }
}
