/*
 * Immutable registration payload whose instances compare by value.
 */
package tech.velvivan.jalrivia.user.data.models

/**
 * The password counts as client-encoded unless isPasswordClientEncoded is passed false.
 */
data class RegisterRequest(
    val name: String,
    val province: String,
    val city: String,
    val area: String,
    val contact: String,
    val contactPhone: String,
    val code: String,
    val password: String,
    val isPasswordClientEncoded: Boolean = true
)
