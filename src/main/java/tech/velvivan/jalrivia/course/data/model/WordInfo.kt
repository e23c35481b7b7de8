/*
 * Word set that Gson reads from bg_url and content, the latter holding WordContentInfo entries.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class WordInfo(
		@SerializedName("bg_url")
		val backgroundUrl: String,
		@SerializedName("content")
		val contentInfoList: List<WordContentInfo>,
)
