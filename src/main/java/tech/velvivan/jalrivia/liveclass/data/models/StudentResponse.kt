/*
 * Describes a student as read from JSON with Gson, where loginName and studentId are never
 * nullable.
 */
package tech.velvivan.jalrivia.liveclass.data.models

import com.google.gson.annotations.SerializedName

data class StudentResponse(
    val studentId: Long,
    @SerializedName("name")
    val nickname: String?,
    val loginName: String,
    val deviceSn: String?,
    val groupId: Long?,
    val groupName: String?,
    val avatar: String? = null,
)
