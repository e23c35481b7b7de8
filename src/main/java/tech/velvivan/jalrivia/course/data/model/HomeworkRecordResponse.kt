/*
 * Homework result for one entity, with award, result and immersionSpeed non-null and the attention
 * figures nullable.
 */
package tech.velvivan.jalrivia.course.data.model

data class HomeworkRecordResponse(
    val day: String?,
    val entityId: Long?,
    val entityName: String?,
    val entityType: Int?,
    val award: Int,
    val result: Int,
    val avgAttention: Double?,
    val stability: Int?,
    val immersionSpeed: Int
)
