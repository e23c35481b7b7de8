/*
 * Class data; Gson maps the JSON field id to classId through SerializedName.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

import com.google.gson.annotations.SerializedName

data class ClassResponse(
    @SerializedName("id") val classId: Long,
    val name: String,
    val number: Int,
    val gradeName: String,
)
