/*
 * Response carrying a video play authorization, a request id and VideoMeta.
 */
package tech.velvivan.jalrivia.course.data.model

data class FenteraVideoTokenResponse(
    val playAuth: String,
    val requestId: String,
    val videoMeta: VideoMeta
)
