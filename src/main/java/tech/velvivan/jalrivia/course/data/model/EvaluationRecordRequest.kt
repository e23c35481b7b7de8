/*
 * Evaluation record payload whose serialNo, localCreated, score and eeg are fixed at construction.
 */
package tech.velvivan.jalrivia.course.data.model

import tech.velvivan.componentbase.data.model.EegInfo

/**
 * The var fields default to null and can be set after construction.
 */
data class EvaluationRecordRequest(
    val serialNo: String,
    val localCreated: Long?,
    var localId: String? = null,
    var localUpdated: Long? = null,
    val score: Int,
    val eeg: EegInfo?,
    var courseId: Long? = null,
    var answers: List<Answer>? = null
)
