/*
 * Time ranges for training statistics, each with its display label.
 */
package report.viewmodel

enum class StatisticScope(val label: String) {
    WEEK("最近一周训练表现"),
    MONTH("最近一月训练表现"),
    YEAR("最近一年训练表现")
}
