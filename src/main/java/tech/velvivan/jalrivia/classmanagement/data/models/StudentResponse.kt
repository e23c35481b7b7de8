/*
 * Student record whose email, device serial and group fields may be null.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

import com.google.gson.annotations.SerializedName

data class StudentResponse(
    val id: Long,
    val studentId: Long,
    @SerializedName("name")
    val nickname: String?,
    val loginName: String,
    val email: String?,
    val deviceSn: String?,
    val groupId: Long?,
    val groupName: String?,
)
