/*
 * A named teaching plan with a list of items, each giving its course, status, relax flag and total
 * duration.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class TeachingPlanResponse(
    val id: Long,
    val items: List<TeachingPlanItem>,
    val name: String
) {
    /**
     * One plan entry, tied to a course by courseId and identified by itemId.
     */
    data class TeachingPlanItem(

        val courseId: Long,

        val itemId: Long,

        val name: String,

        val relax: Boolean,

        val status: Int,

        val totalDuration: Long
    )
}
