/*
 * Builds a new anti-aliased outline paint on each call, using the board's arc stroke width.
 */
package course.newrace.car

import android.graphics.Paint
import tech.velvivan.jalrivia.course.game.newrace.SpeedDashBoard

class StrokePaintFactory(private val board: SpeedDashBoard) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = board.arcStrokeWidth
        style = Paint.Style.STROKE
    }
}
