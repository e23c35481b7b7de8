/*
 * Computes the oval for the speed dial arc, inset by the stroke, gap and padding widths. Its
 * bottom edge is doubled, so the oval's vertical center lands at height minus bottomPadding:
 * height 300 and bottomPadding 20 put the center at 280.
 */
package course.newrace.car

import android.graphics.RectF
import tech.velvivan.jalrivia.course.game.newrace.SpeedDashBoard

class SpeedDashBoardBounds(private val board: SpeedDashBoard) : () -> RectF {

    override fun invoke(): RectF {
        return RectF(
            board.arcStrokeWidth + board.tickGap + board.labelPadding,
            board.arcStrokeWidth + board.hairlineWidth + board.labelPadding,
            board.width - board.arcStrokeWidth - board.hubStrokeWidth - board.labelPadding,
            (board.height - board.bottomPadding) * 2 - board.arcStrokeWidth -
                    board.hairlineWidth - board.labelPadding
        )
    }
}
