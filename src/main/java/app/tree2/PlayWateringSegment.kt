/*
 * Sets the animation to normal speed and loops frames 51 to 100, the second half range from
 * FlowerContainer.
 */
package app.tree2

import app.ui.playLoop
import com.airbnb.lottie.LottieAnimationView

internal class PlayWateringSegment(private val animationView: LottieAnimationView) : () -> Unit {
  override fun invoke() {
    animationView.speed = 1f
    animationView.playLoop(
      FlowerContainer.SECOND_HALF_RANGE[0],
      FlowerContainer.SECOND_HALF_RANGE[1]
    )
  }
}
