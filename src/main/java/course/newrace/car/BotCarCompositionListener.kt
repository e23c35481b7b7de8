package course.newrace.car

import tech.velvivan.jalrivia.course.game.newrace.BotCarView
import x2.g_2

class BotCarCompositionListener(private val view: BotCarView) : (g_2) -> Unit {
    override fun invoke(composition: g_2) {
        view.repeatCount = -1
        // Scales the composition so its bounds width equals widthPx.
        view.scale = view.widthPx / composition.j.width().toFloat()
    }
}
