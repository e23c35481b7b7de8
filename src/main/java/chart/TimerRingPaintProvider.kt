/*
 * Makes an anti-aliased stroke paint with round caps and a width from the timer's tickWidth; its
 * color stays the Paint default.
 */
package chart

import android.graphics.Paint
import tech.velvivan.jalrivia.course.ui.widget.PomodoroTimer

class TimerRingPaintProvider(
        private val timer: PomodoroTimer) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = timer.tickWidth
            strokeCap = Paint.Cap.ROUND
        }
    }
}
