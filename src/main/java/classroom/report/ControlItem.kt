/*
 * Holds one course item's duration, progress, finished and total student counts, and flags for
 * whether it is a video or a meditation item.
 */
package classroom.report

data class ControlItem(
    val courseId: Long,
    val trainName: String,
    val duration: Int,
    var progress: Int,
    var finishCount: Int,
    var studentCount: Int,
    val isVideo: Boolean,
    val isMeditation: Boolean
)
