/*
 * One word entry; Gson maps JSON keys photo and audio_url here, and audio may be null.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class WordContentInfo(
		val word: String,
		@SerializedName("photo")
		val photoUrl: String,
		@SerializedName("audio_url")
		val audioUrl: String?,
)
