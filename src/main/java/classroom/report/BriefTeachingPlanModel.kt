/*
 * Holds a teaching plan's id, name and whether it is complete.
 */
package classroom.report

data class BriefTeachingPlanModel(
    val id: Long,
    val name: String,
    val completeStatus: Boolean
)
