/*
 * A refresh_token grant request: the base fields with scope left out, plus the refresh token.
 */
package app.oauth

class RefreshTokenRequest(
    clientId: String, clientSecret: String,
    private val refreshToken: String
) : TokenRequest(clientId, clientSecret, "refresh_token", null) {

    override fun toFormParams(): Map<String, String> {
        return super.toFormParams() + mapOf(
            "refresh_token" to refreshToken
        )
    }
}
