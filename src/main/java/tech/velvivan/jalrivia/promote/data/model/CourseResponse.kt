/*
 * Course group response whose entries are CourseItem records.
 */
package tech.velvivan.jalrivia.promote.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key category into promoteId and items into courseItems; tags is nullable.
 */
data class CourseResponse(
    val banner: String,
    val id: Long,
    @SerializedName("category") val promoteId: Int,
    @SerializedName("items") val courseItems: List<CourseItem>,
    val name: String,
    val tags: List<String>?,
    val completeStatus: Int
)
