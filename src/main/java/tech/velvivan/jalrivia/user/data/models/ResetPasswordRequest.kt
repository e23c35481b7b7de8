/*
 * Immutable password-reset payload whose instances compare by value.
 */
package tech.velvivan.jalrivia.user.data.models

/**
 * Defaults: channelType is 1, and the password is marked client-encoded.
 */
data class ResetPasswordRequest(
    val code: String,
    val loginName: String,
    val newPassword: String,
    val deviceId: String,
    val channelType: Int = 1,
    val isPasswordClientEncoded: Boolean = true
)
