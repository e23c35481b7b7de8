/*
 * Sets one bubble of a layer back to normal speed and loops its grown frame range, then calls
 * onDone; index must be a valid bubble position.
 */
package app.tree2

import app.ui.playLoop

internal class FlowerAnimationStarter(
  private val flowerPlant: BubbleLayer,
  private val index: Int,
  private val onDone: Function0<Unit>
) : () -> Unit {
  override fun invoke() {
    flowerPlant.bubbles[index].speed = 1f
    flowerPlant.bubbles[index].playLoop(
      flowerPlant.grownFrameRange[0],
      flowerPlant.grownFrameRange[1]
    )
    flowerPlant.lottieView
    onDone()
  }
}
