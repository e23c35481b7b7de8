/*
 * Computes the car width as 38 sp times the view's scale, in pixels.
 */
package app.tree2

import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.course.game.tree.WateringCarView

class CarWidthLazy(private val view: WateringCarView) : () -> Float {
  override fun invoke() = spToPx(76 * 0.5f * view.scale)
}
