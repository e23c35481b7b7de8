/*
 * Makes a white anti-aliased stroke paint whose width equals the layout's arcInset, read anew on
 * every invoke so later paints follow changes to it.
 */
package chart

import android.graphics.Color
import android.graphics.Paint
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout

class TimePanelStrokePaintProvider(
        private val layout: TimePanelLayout
) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = layout.arcInset
        }
    }
}
