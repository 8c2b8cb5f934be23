/*
 * A client_credentials grant request carrying only client credentials and scopes, with no user
 * fields.
 */
package app.oauth

class ClientCredentialsRequest(
        clientId: String,
        clientSecret: String,
        scopes: List<String>
) : TokenRequest(clientId, clientSecret, "client_credentials", scopes)
