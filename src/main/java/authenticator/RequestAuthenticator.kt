package authenticator

import okhttp3.Request
import okhttp3.Response

/**
 * Puts an owner's tokens on requests and decides what happens when the server refuses them.
 */
interface RequestAuthenticator<OWNER, TYPE, TOKEN> {

    /**
     * The request as it is sent with these tokens.
     */
    fun addAuthHeader(request: Request, tokens: TOKEN): Request

    /**
     * Called with every response of an authenticated request; responseCount counts the tries of
     * this request so far. Returns true when the request should be sent again with the tokens the
     * store then holds.
     */
    fun handleUnauthorized(
        responseCount: Int,
        response: Response,
        store: TokenStore<OWNER, TYPE, TOKEN>,
        owner: OWNER,
        type: TYPE,
        tokens: TOKEN
    ): Boolean
}
