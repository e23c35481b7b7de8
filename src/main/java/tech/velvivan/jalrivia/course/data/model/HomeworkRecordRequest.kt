/*
 * Request body for one homework record, with its score, local creation and update times, and
 * optional EEG info.
 */
package tech.velvivan.jalrivia.course.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class HomeworkRecordRequest(
    val localId: String,
    val day: String,
    val courseId: Long,
    val localCreated: Long,
    val localUpdated: Long,
    val score: Int,
    val eeg: EegInfo?
)
