/*
 * Builds a new anti-aliased paint on each call for centered text in the bold typeface, with a
 * fixed sp size and the board's panel stroke width.
 */
package course.newrace.car

import android.content.Context
import android.graphics.Paint
import app.views.FontUtils
import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.course.game.newrace.SpeedDashBoard
import tech.velvivan.jalrivia.teacher.R

class LabelPaintFactory(
        private val context: Context,
        private val board: SpeedDashBoard
) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = FontUtils.getFont(context, R.font.teko_bold)
        textSize = spToPx(80f)
        textAlign = Paint.Align.CENTER
        // Stroke width only shows when the style draws strokes, and a new paint's default style is
        // fill.
        strokeWidth = board.panelStrokeWidth
    }
}
