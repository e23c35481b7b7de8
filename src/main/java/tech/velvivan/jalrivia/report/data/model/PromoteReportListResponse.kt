/*
 * Holds brief promote reports, read from the JSON key list, with their total count.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

data class PromoteReportListResponse(
    // 专攻课程列表
    @SerializedName("list")
    val briefPromoteReportList: List<BriefPromoteReport>,
    // 专攻课程总数
    val total: Long
)
