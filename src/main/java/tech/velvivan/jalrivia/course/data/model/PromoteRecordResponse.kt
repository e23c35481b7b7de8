/*
 * Response holder whose id, entity fields, avgAttention and stability are nullable; the other
 * fields are non-null.
 */
package tech.velvivan.jalrivia.course.data.model

data class PromoteRecordResponse(
    val id: Long?,
    val entityName: String?,
    val entityType: Int?,
    val award: Int,
    val score: Int,
    val avgAttention: Double?,
    val stability: Int?,
    val immersionSpeed: Int,
)
