/*
 * Record request holding a local id, timestamps, score and nullable EegInfo; license defaults to 0
 * when omitted.
 */
package tech.velvivan.jalrivia.course.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class PromoteRecordRequest(
    val localId: String,
    val localCreated: Long,
    val localUpdated: Long,
    val planItemId: Long,
    val score: Int,
    val eeg: EegInfo?,
    val license: Int = 0
)
