/*
 * Carries one page of brief evaluation reports along with the overall total count.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON array arrives under "list"; total is non-nullable, unlike the list.
 */
data class EvaluationReportListResponse(
    @SerializedName("list")
    val briefEvaluationReportList: List<BriefEvaluationReport>?,
    val total: Long,
)
