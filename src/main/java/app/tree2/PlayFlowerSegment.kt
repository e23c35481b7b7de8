/*
 * Sets the animation to normal speed and loops frames 26 to 50, the second quarter range from
 * FlowerContainer.
 */
package app.tree2

import app.ui.playLoop
import com.airbnb.lottie.LottieAnimationView

internal class PlayFlowerSegment(private val animationView: LottieAnimationView) : () -> Unit {
  override fun invoke() {
    animationView.speed = 1f
    animationView.playLoop(
      FlowerContainer.SECOND_QUARTER_RANGE[0],
      FlowerContainer.SECOND_QUARTER_RANGE[1]
    )
  }
}
