/*
 * Describes a user profile read by Gson, with most fields nullable for values the data may lack.
 */
package tech.velvivan.jalrivia.focusdata.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key id is read into userId through the SerializedName annotation.
 */
data class UserInfo(
    @SerializedName("id") val userId: Long,
    val email: String?,
    val phone: String?,
    val nickname: String?,
    val gender: Int?,
    val birthYear: Int?,
    val avatar: String?,
    val coin: Long,
    val joinTime: Long?,
    val classes: List<Class>?,
    val school: School?
)
