/*
 * Stand-in for the app's OAuth 2 token endpoint (part of its REST API server, not available here):
 * a plain sign-in at `POST /oauth/token` for the grants the app uses (password, refresh_token,
 * client_credentials). It issues random tokens that the API stand-in then accepts.
 */
package apistandin

import com.google.gson.JsonObject
import java.security.SecureRandom

/**
 * The issued tokens. A user token maps to its account; a client-credentials token has no account
 * and opens only the logged-out endpoints.
 */
class Tokens {

    class Session(val accountId: String?, val clientId: String, val expiresAt: Long)

    private val access = HashMap<String, Session>()
    private val refresh = HashMap<String, Session>()
    private val random = SecureRandom()

    /** The live session of an access token, or null (unknown or expired). */
    fun session(token: String): Session? = access[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }

    /**
     * Handles a token request (the form fields of [app.oauth.TokenRequest.toFormParams]): checks
     * the client, then the grant.
     */
    fun tokenRequest(form: Map<String, String>, store: Store): Answer {
        val clientId = form["client_id"]
        if (clientId == null || store.clients[clientId] != form["client_secret"]) {
            return Answer.error(401, "invalid_client", "Unknown client or wrong secret")
        }
        return when (form["grant_type"]) {
            "password" -> {
                val account = store.collection("accounts").firstOrNull {
                    it["email"]?.asString.equals(form["username"], ignoreCase = true)
                }
                if (account == null || account["\$password"]?.asString != form["password"]) {
                    Answer.error(400, "invalid_grant", "The e-mail address or password is wrong")
                } else issue(account.id, clientId, true)
            }
            "refresh_token" -> {
                val old = refresh.remove(form["refresh_token"] ?: "")
                    ?: return Answer.error(400, "invalid_grant", "Unknown refresh token")
                issue(old.accountId, clientId, true)
            }
            "client_credentials" -> issue(null, clientId, false)
            else -> Answer.error(400, "unsupported_grant_type", "Grant type ${form["grant_type"]} is not supported")
        }
    }

    private fun issue(accountId: String?, clientId: String, withRefresh: Boolean): Answer {
        val session = Session(accountId, clientId, System.currentTimeMillis() + LIFETIME * 1000L)
        val token = newToken().also { access[it] = session }
        val refreshToken = if (withRefresh) newToken().also { refresh[it] = session } else null
        val answer = JsonObject().apply {
            addProperty("access_token", token)
            addProperty("expires_in", LIFETIME)
            addProperty("token_type", "Bearer")
            addProperty("refresh_token", refreshToken)
        }
        return Answer(200, ApiStandIn.typed(answer, Class.forName(ACCESS_TOKEN)))
    }

    private fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        /** Seconds an access token lives. */
        const val LIFETIME = 3600

        /** The app's token response class: the answer has its shape. */
        const val ACCESS_TOKEN = "app.oauth.AccessToken"
    }
}
