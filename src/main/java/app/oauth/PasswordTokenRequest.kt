/*
 * A password grant request: the base client fields plus the user's username and password.
 */
package app.oauth

class PasswordTokenRequest(
    clientId: String, clientSecret: String, scopes: List<String>,
    private val username: String, private val password: String
) : TokenRequest(clientId, clientSecret, "password", scopes) {

    override fun toFormParams(): Map<String, String> {
        // The base map has no username or password keys, so the merge only adds fields.
        return super.toFormParams() + mapOf(
            "username" to username,
            "password" to password
        )
    }
}
