/*
 * Gson maps the JSON key "list" onto a nullable list of brief entries, with a separate total
 * count.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

data class HomeworkBriefInfoResponse(
    @SerializedName("list")
    val homeworkBriefReportInfoList: List<HomeworkBriefReportInfo>?,
    val total: Long
)
