/*
 * Gson-mapped poem description; SerializedName binds the JSON keys bg_url, audio_url and content
 * to the Kotlin properties.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only audioUrl may be null.
 */
data class PoemInfo(
    val title: String,
    val author: String,
    val dynasty: String,
    @SerializedName("bg_url")
    val bgUrl: String,
    @SerializedName("audio_url")
    val audioUrl: String?,
    @SerializedName("content")
    val poemContentInfoList: List<PoemContentInfo>
)
