/*
 * Each scope pairs a name string resource, held in score, with a category string resource; several
 * scopes share these.
 */
package app.report.model

import tech.velvivan.jalrivia.teacher.R

/**
 * report scope
 *
 */
enum class ReportScope(val score: Int, val category: Int) {
  PROMOTE(R.string.report_scope_this_course,  R.string.report_category_training),

  EVALUATION(R.string.report_scope_whole, R.string.report_category_evaluation),

  TRAINING(R.string.report_scope_whole, R.string.report_category_training)
}
