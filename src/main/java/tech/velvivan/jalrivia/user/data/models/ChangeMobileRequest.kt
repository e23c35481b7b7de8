/*
 * Request model that pairs a mobile string with a code string.
 */
package tech.velvivan.jalrivia.user.data.models

data class ChangeMobileRequest(
    val mobile: String,
    val code: String
)
