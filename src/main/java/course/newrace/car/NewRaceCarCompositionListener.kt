/*
 * Lottie load callback for the player car: it scales the composition so its width matches
 * carWidth, then mirrors it if the view is marked flipped.
 */
package course.newrace.car

import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView
import com.airbnb.lottie.LottieComposition

class NewRaceCarCompositionListener(private val view: NewRaceCarView) : (LottieComposition) -> Unit {
    override fun invoke(composition: LottieComposition) {
        view.scale = view.carWidth / composition.bounds.width().toFloat()
        if (view.flipped) {
            view.flip()
        }
    }
}
