/*
 * Lottie load callback for a bot car: the animation loops forever and is scaled so its drawn width
 * equals widthPx, e.g. 200 px over 100 px bounds gives scale 2.
 */
package course.newrace.car

import tech.velvivan.jalrivia.course.game.newrace.BotCarView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable

class BotCarCompositionListener(private val view: BotCarView) : (LottieComposition) -> Unit {
    override fun invoke(composition: LottieComposition) {
        view.repeatCount = LottieDrawable.INFINITE
        view.scale = view.widthPx / composition.bounds.width().toFloat()
    }
}
