/*
 * Request model with old and new passwords, each flagged client-encoded unless the caller
 * overrides the defaults.
 */
package tech.velvivan.jalrivia.user.data.models

data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String,
    val isOriginalPasswordClientEncoded: Boolean = true,
    val isNewPasswordClientEncoded: Boolean = true
)
