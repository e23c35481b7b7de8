package course.newrace.car

import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView
import x2.g_2

class NewRaceCarCompositionListener(private val view: NewRaceCarView) : (g_2) -> Unit {
    override fun invoke(composition: g_2) {
        // Scales so the composition's bounds width equals carWidth, then flips again if flipped is
        // set.
        view.scale = view.carWidth / composition.j.width().toFloat()
        if (view.flipped) {
            view.flip()
        }
    }
}
