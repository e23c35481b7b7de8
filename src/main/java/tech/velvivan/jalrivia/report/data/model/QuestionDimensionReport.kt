/*
 * Groups question and game dimension results, advice and lci data; only the game fields and
 * dimensionSuggest are nullable.
 */
package tech.velvivan.jalrivia.report.data.model

data class QuestionDimensionReport(
    // 报告建议
    val dimensionSuggest: String?,
    // 游戏维度
    val gameDimension: List<Dimension>?,
    // 游戏维度报告建议
    val gameDimensionRank: String?,
    // lci数据
    val lci: Lci,
    // 题目维度
    val questionDimension: List<Dimension>,
    // 题目维度报告建议
    val questionDimensionRank: String
)
