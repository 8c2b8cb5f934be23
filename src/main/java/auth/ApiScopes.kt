package auth

/**
 * Marks a Retrofit method whose requests need an OAuth token.
 *
 * The values are string resource ids: the first names the account type, the second the token
 * type (see [com.ixretec.ixretec.auth.AccountStringsProvider]). Without values the app's default
 * account and token type are used. [app.network.RetrofitBuilder] reads it at run time.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ApiScopes(vararg val value: Int)
