/*
 * Request model for profile edits; gender alone may be null, and the other fields are required.
 */
package tech.velvivan.jalrivia.user.data.models

data class ModifyUserInfoRequest(
    val nickname: String,
    val email: String,
    val gender: Int?,
    val birthYear: Int
)
