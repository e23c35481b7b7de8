/*
 * Computes the car height as 40 sp times the view's scale, in pixels.
 */
package app.tree2

import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.course.game.tree.WateringCarView

class CarHeightLazy(private val view: WateringCarView) : () -> Float {
  override fun invoke() = spToPx(80 * 0.5f * view.scale)
}
