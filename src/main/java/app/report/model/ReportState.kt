/*
 * Report states; nothing here gives them data or an order of transitions.
 */
package app.report.model

enum class ReportState {
  EMPTY, COMPLETE, FAIL, END
}
