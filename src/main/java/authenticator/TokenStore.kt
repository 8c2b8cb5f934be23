package authenticator

/**
 * Where the tokens of an owner (an account) are kept, per token type.
 */
interface TokenStore<OWNER, TYPE, TOKEN> {

    /**
     * The owner's current tokens of this type. Blocks while a missing token is fetched, so it must
     * not run on the main thread.
     */
    fun getTokens(owner: OWNER, type: TYPE): TOKEN

    fun storeTokens(owner: OWNER, type: TYPE, tokens: TOKEN)

    /**
     * Drops the tokens, so the next [getTokens] fetches new ones.
     */
    fun invalidateTokens(owner: OWNER, type: TYPE, tokens: TOKEN)
}
