/*
 * Metadata for one video; only coverURL and videoId are non-null.
 */
package tech.velvivan.jalrivia.course.data.model

data class VideoMeta(
		val coverURL: String,
		val duration: Float?,
		val status: String?,
		val title: String?,
		val videoId: String,
)
