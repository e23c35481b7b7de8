/*
 * Holds one named dimension's result code and review text.
 */
package tech.velvivan.jalrivia.report.data.model

data class DimensionReport(
    val dimension: Int?,
    val dimensionName: String?,
    val result: Int?,
    val review: String?,
)
