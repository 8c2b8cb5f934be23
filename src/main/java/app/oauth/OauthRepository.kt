/*
 * Builds OAuth token requests from a client id and secret read from string resources and sends
 * them as form fields through the injected service. Password login requests a fixed broad scope
 * list with a suspending call. Client credentials and refresh return a Retrofit Call that the
 * caller must execute or enqueue.
 */
package app.oauth

import android.content.Context
import com.ixretec.ixretec.auth.oauth.OauthService
import com.chainelsbv.ixretec.geldersepoort.R
import retrofit2.Call
import retrofit2.Response

class OauthRepository(c: Context,
                      private val oauthService: OauthService
) {

    private val clientId = c.resources.getString(R.string.oauth_client_id)
    private val clientSecret = c.resources.getString(R.string.oauth_client_secret)

    suspend fun passwordLogin(email: String, password: String, authTokenType: String): Response<AccessToken> {

        // TokenRequest joins these into one space-separated "scope" field.
        val scopes: List<String> = ArrayList<String>().apply {
            add("basic")
            add("read.account.notifications")
            add("write.messages")
            add("create.account")
            add("write.account")
            add("write.company")
            add("send.alarm")
            add("read.bans")
            add("read.turnover")
            add("write.turnover")
            add("read.booking")
            add("write.booking")
        }

        // Returning Response<AccessToken> means HTTP error statuses come back in the response
        // instead of being thrown. Network failures still throw.
        return oauthService.getAccessTokenSuspend(PasswordTokenRequest(
                clientId, clientSecret, scopes, email, password
        ).toFormParams())
    }

    fun clientCredentialsToken(): Call<AccessToken> {
        // This requests only "basic create.account", a narrower set than password login.
        val scopes: List<String> = ArrayList<String>().apply {
            add("basic")
            add("create.account")
        }
        return oauthService.getAccessToken(ClientCredentialsRequest(
                clientId, clientSecret, scopes
        ).toFormParams())
    }

    fun refreshAccessToken(refreshToken: String): Call<AccessToken> {
        // A refresh request sends no scope field at all.
        val refreshTokenRequest = RefreshTokenRequest(clientId, clientSecret, refreshToken)
        return oauthService.getAccessToken(refreshTokenRequest.toFormParams())
    }


}
