/*
 * Unlock record tying teacher, class and resource; every field is nullable.
 */
package tech.velvivan.jalrivia.training.data.model

data class UnlockTrainingResponse(
    val id: Long?,
    val teacherId: Long?,
    val classId: Long?,
    val resourceId: Long?,
    val type: Int?,
    val created: Long?,
    val updated: Long?
)
