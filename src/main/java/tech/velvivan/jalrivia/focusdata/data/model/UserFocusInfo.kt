/*
 * Holds one user's focus summary: identity, total duration, course completions and relaxation
 * statistics.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class UserFocusInfo(
    val userId: Long,
    val username: String,
    val totalDuration: Long,
    /** 课程完成次数 */
    val teachingPlanCompletedTimes: Int,
    val relaxStatisticList: List<RelaxInfo>
)
