package course.newrace.car

import android.graphics.RectF
import tech.velvivan.jalrivia.course.game.newrace.SpeedDashBoard

class BoardBoundsFactory(private val board: SpeedDashBoard) : () -> RectF {
    override fun invoke(): RectF {
        // Inset by half the stroke so the arc stays inside the view; the bottom is doubled for a half-circle.
        val strokeMargin = board.arcStrokeWidth / 2
        // Example: height 220, bottomPadding 20, arcStrokeWidth 20, hairlineWidth 2 give bottom =
        // 400 - 10 - 2 = 388.
        return RectF(strokeMargin + board.tickGap,
            strokeMargin + board.hairlineWidth,
            board.width - strokeMargin - board.hubStrokeWidth,
            2 * (board.height - board.bottomPadding) - strokeMargin - board.hairlineWidth
        )
    }
}
