/*
 * Holds an OAuth token response, mapping its JSON keys through Gson. The refresh token may be
 * missing.
 */
package app.oauth

import com.google.gson.annotations.SerializedName as JsonKey

data class AccessToken(
    @field:JsonKey("access_token") val accessToken: String,
    @field:JsonKey("expires_in") val expiresIn: Int,
    @field:JsonKey("token_type") val tokenType: String,
    @field:JsonKey("refresh_token") val refreshToken: String?
)
