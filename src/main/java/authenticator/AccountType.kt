package authenticator

/**
 * Which account and which of its tokens a request needs: the Android account type and the auth
 * token type under which the token is stored in the AccountManager.
 */
data class AccountType(val accountType: String, val tokenType: String)
