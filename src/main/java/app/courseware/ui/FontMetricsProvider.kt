/*
 * Returns the current font metrics of the progress bar's text paint on each call.
 */
package app.courseware.ui

import android.graphics.Paint
import tech.velvivan.base.ui.widget.BaseAssessmentProgressBar

class FontMetricsProvider(private val progressBar: BaseAssessmentProgressBar) :
    () -> Paint.FontMetrics {
    override fun invoke(): Paint.FontMetrics = progressBar.textPaint.fontMetrics
}
