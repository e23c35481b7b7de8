/*
 * Sets this class's section results beside the averaged section results.
 */
package tech.velvivan.jalrivia.report.data.model

data class PromoteReportResponse(
    // 本课程结果
    var mine: List<SectionAttention>,
    // 平均数据计算结果
    var average: List<BriefSectionAttention>
)
