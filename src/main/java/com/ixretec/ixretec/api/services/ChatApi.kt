/*
 * Retrofit suspend declarations for chat: fetching a chat token, creating and editing channels and
 * their roles, and searching users. All methods use ApiScopes without arguments and return a
 * Response, so non-2xx replies are returned rather than thrown.
 */
package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.ChatChannelResponse
import com.ixretec.ixretec.api.model.ChatToken
import com.ixretec.ixretec.api.model.CreateChatChannel
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.api.model.EditChannelRoleRequest
import com.ixretec.ixretec.api.model.SearchResult
import auth.ApiScopes
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ChatApi {

    @POST("chat/token")
    @ApiScopes
    suspend fun getToken(): Response<ChatToken>

    @POST("chat/channels")
    @ApiScopes
    suspend fun createChatChannel(
            @Body chatRequest: CreateChatChannel
    ): Response<ChatChannelResponse>

    @PUT(value = "chat/channels/{channel_cid}/roles")
    @ApiScopes
    suspend fun editChannelRole(
        @Path("channel_cid") channelCid: String,
        @Body editChannelRoleRequest: EditChannelRoleRequest
    ): Response<Unit>

    /**
     * editChannel sends a PATCH of the channel, while editChannelRole above uses PUT on the
     * channel's roles. Both return Unit, so only the status code carries the outcome.
     */
    @PATCH(value = "chat/channels/{channel_cid}")
    @ApiScopes
    suspend fun editChannel(
        @Path("channel_cid") channelCid: String,
        @Body editChannelRequest: EditChannelRequest
    ): Response<Unit>

    // The query map entries are sent as given, without being encoded again.
    @GET(value = "chat/search/users")
    @ApiScopes
    suspend fun searchChatMembers(
            @QueryMap(encoded = true)
            query: Map<String, String>,
            @Query("chat_type") chatType: String?,
            @Query("community_id") communityId: String?,
            @Query("count") count: Int,
            @Query("page") page: Int,
            @Query("include") include: String?
    ): Response<SearchResult>

}
