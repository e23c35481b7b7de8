/*
 * Gson maps the JSON "list" key onto trainingReportList, which may be null when absent.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

data class TrainingReportResponse(
    @SerializedName("list")
    val trainingReportList: List<TrainingReport>?,
    val total: Long,
)
