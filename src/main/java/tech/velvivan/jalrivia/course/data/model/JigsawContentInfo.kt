/*
 * One jigsaw stage read from JSON, where "photo" maps to bitmapUrl, "width" to row and "length" to
 * column.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class JigsawContentInfo(
    val stage: Int,
    val name: String,
    @SerializedName("photo")
    val bitmapUrl: String,
    @SerializedName("width")
    val row: Int,
    @SerializedName("length")
    val column: Int
)
