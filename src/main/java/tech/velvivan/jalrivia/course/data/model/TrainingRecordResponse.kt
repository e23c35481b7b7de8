/*
 * Training record result where only award and score are non-null; id defaults to null when absent.
 */
package tech.velvivan.jalrivia.course.data.model

data class TrainingRecordResponse(
	val entityName: String?,
	val entityType: Int?,
	val award: Int,
	val score: Int,
	val completedTimes: Long?,
	val stability: Int?,
	val immersionSpeed: Int?,
	val createdAt: Long?,
	val id: Long? = null,
)
