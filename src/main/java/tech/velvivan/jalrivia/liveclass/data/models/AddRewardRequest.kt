/*
 * Request payload with class, plan, student and record ids plus an award.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class AddRewardRequest(
    val classId: Long,
    val planId: Long,
    val studentId: Long,
    val recordId: Long,
    val award: Int
)
