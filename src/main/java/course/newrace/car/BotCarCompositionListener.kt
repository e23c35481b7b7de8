package course.newrace.car

import tech.velvivan.jalrivia.course.game.newrace.BotCarView
import com.airbnb.lottie.LottieComposition

class BotCarCompositionListener(private val view: BotCarView) : (LottieComposition) -> Unit {
    override fun invoke(composition: LottieComposition) {
        view.repeatCount = -1
        // Scales the composition so its bounds width equals widthPx.
        view.scale = view.widthPx / composition.bounds.width().toFloat()
    }
}
