/*
 * Keys each chart series; StatisticChart picks the series' fill gradient by it.
 */
package tech.velvivan.jalrivia.report.ui.widget

enum class MetricType {
    SCORE, RATIO, BEST, AVERAGE
}
