package tech.velvivan.jalrivia.course.data.model

import tech.velvivan.componentbase.data.model.EegInfo

/**
 * One classroom-task record to upload: the local record ids and times, the score and EEG data,
 * plus the task's planned duration, subject and content (returned in TaskRecordResponse).
 */
data class TaskRecordRequest(
    val localId: String,
    val localCreated: Long,
    val localUpdated: Long,
    val score: Int,
    val eeg: EegInfo?,
    val originDuration: Long,
    val subject: String,
    val content: String
)
