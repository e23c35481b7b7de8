/*
 * Immutable description of one course: type, id, name, duration, video and meditation flags, and
 * playback type.
 */
package focus.model

import tech.velvivan.componentbase.data.model.VideoPlayType

data class PushItem(
    val courseType: Int,
    val courseId: Long,
    val trainName: String,
    val duration: Int,
    val isVideo: Boolean,
    val isMeditation: Boolean,
    val videoPlayType: VideoPlayType
)
