package authenticator

/**
 * Turns the values of an endpoint's auth annotation (string resource ids, see [auth.ApiScopes])
 * into the account and token type [T] its requests are sent with.
 */
interface AccountTypeProvider<T> {
    fun createAccountStrings(strId: IntArray): T
}
