package annotations

/**
 * Marks a Retrofit method whose requests need an OAuth token; same meaning as [auth.ApiScopes].
 *
 * The values are string resource ids of the account type and the token type. Without values the
 * app's default account and token type are used. [app.network.RetrofitBuilder] reads it at run time.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ApiEndpoint(vararg val value: Int)
