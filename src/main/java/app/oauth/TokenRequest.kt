/*
 * Base class for the OAuth token requests. It turns client credentials, the grant type and
 * optional scopes into form fields, which subclasses extend.
 */
package app.oauth

abstract class TokenRequest(
    private val clientId: String,
    private val clientSecret: String,
    private val grantType: String,
    private val scopes: List<String>?
) {

    open fun toFormParams(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        with(map) {
            put("client_id", clientId)
            put("client_secret", clientSecret)
            put("grant_type", grantType)
            // Scopes are joined with single spaces, e.g. [basic, create.account] gives "basic
            // create.account". A null list omits the field entirely.
            scopes?.run {
                put("scope", joinToString(separator = " "))
            }
        }
        return map
    }
}
