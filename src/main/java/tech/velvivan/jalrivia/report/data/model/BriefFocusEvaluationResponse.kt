/*
 * One response of focus evaluations, where the list may be null, with a total count.
 */
package tech.velvivan.jalrivia.report.data.model

data class BriefFocusEvaluationResponse(
    val list: List<BriefFocusEvaluation>?,
    val total: Long
)
