/*
 * Builds a new anti-aliased white text paint on each call, in the regular typeface and sized by
 * the board's mark text size.
 */
package course.newrace.car

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import app.views.FontUtils
import tech.velvivan.jalrivia.course.game.newrace.SpeedDashBoard
import tech.velvivan.jalrivia.teacher.R

class ValuePaintFactory(
        private val context: Context,
        private val board: SpeedDashBoard
) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = FontUtils.getFont(context, R.font.teko_regular)
        textSize = board.markTextSize
        // The x passed when drawing is the middle of the text.
        textAlign = Paint.Align.CENTER
    }
}
