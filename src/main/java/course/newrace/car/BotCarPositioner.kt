package course.newrace.car

import android.view.View
import tech.velvivan.jalrivia.course.game.newrace.BotCarView
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity
import tech.velvivan.jalrivia.teacher.R

/**
 * Centers the left bot car at one quarter and the right bot car at three quarters
 * of the way from the left edge to the right edge.
 * */
class BotCarPositioner(
    view: View,
    private val rightEdge: Float,
    private val leftEdge: Float,
    private val activity: NewRaceGameActivity
) : Runnable {
    override fun run() {
        // A quarter of the span, e.g. edges 100 and 500 give 100, so the centres land at 200 and
        // 400.
        val qunQu = (rightEdge - leftEdge) / 4
        // Subtracting half the width turns the centre into the view's left x, so the width must
        // already be laid out.
        activity.findViewById<BotCarView>(R.id.left_bot_car).x =
            leftEdge + qunQu - activity.findViewById<BotCarView>(R.id.left_bot_car).width / 2f
        activity.findViewById<BotCarView>(R.id.right_bot_car).x =
            leftEdge + qunQu * 3 - activity.findViewById<BotCarView>(R.id.right_bot_car).width / 2f
    }

}
