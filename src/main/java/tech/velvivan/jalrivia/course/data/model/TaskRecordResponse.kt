/*
 * Task result holder; only stability is nullable, and originDuration is the single Long field.
 */
package tech.velvivan.jalrivia.course.data.model

data class TaskRecordResponse(
    val award: Int,
    val result: Int,
    val stability: Int?,
    val immersionSpeed: Int,
    val originDuration: Long,
    val subject: String,
    val content: String
)
