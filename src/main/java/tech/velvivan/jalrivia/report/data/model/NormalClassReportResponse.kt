/*
 * Carries one class report's title and brain signal data, both nullable.
 */
package tech.velvivan.jalrivia.report.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class NormalClassReportResponse(
    val title: String?,
    // 课程脑电数据
    val eeg: EegInfo?
)
