/*
 * Makes an anti-aliased stroke paint in white withAlpha 0.08, whose width is the layout's
 * strokeWidth at the time invoke runs; each call returns a new Paint.
 */
package chart

import android.graphics.Color
import android.graphics.Paint
import app.ui.withAlpha
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout

class TimePanelTrackPaintProvider(
        private val layout: TimePanelLayout
) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE withAlpha 0.08f
            style = Paint.Style.STROKE
            strokeWidth = layout.strokeWidth
        }
    }
}
