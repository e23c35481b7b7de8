/*
 * Login response model with the login name, account type and token, plus a nested UserInfo.
 */
package tech.velvivan.jalrivia.user.data.models

data class LoginResponse(
    val loginName: String,
    val accountType: String,
    val token: String,
    val userInfo: UserInfo
) {

    /**
     * Only id is required; a caller must handle every other profile field being null.
     */
    data class UserInfo(
        val id: Long,
        val email: String?,
        val phone: String?,
        val nickname: String?,
        val gender: Int?,
        val birthYear: Int?,
        val avatar: String?,
        val school: School?
    )

    /**
     * The school carries only a name.
     */
    data class School(
        val name: String
    )
}
