/*
 * Login request model; isPasswordClientEncoded is true unless a caller sets it otherwise.
 */
package tech.velvivan.jalrivia.user.data.models

data class LoginRequest(
    val loginName: String,
    val password: String,
    val deviceId: String,
    val isPasswordClientEncoded: Boolean = true
)
