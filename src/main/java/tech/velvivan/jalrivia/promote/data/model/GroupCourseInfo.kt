/*
 * Gson maps the JSON key id into category; the other fields map by their own names.
 */
package tech.velvivan.jalrivia.promote.data.model

import com.google.gson.annotations.SerializedName

data class GroupCourseInfo(
    @SerializedName("id") val category: Int,
    val label: String,
    val me5: Int,
    val auto: Int
)
