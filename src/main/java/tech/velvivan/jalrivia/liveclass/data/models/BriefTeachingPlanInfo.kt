/*
 * Short teaching-plan summary: id, name and a completion flag.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class BriefTeachingPlanInfo(
    val id: Long,
    val name: String,
    val completeStatus: Boolean
)
