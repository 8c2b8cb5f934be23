package authenticator

/**
 * An access token and the refresh token that renews it, if the grant gave one.
 */
class TokenPair(@JvmField val accessToken: String, @JvmField val refreshToken: String?)
