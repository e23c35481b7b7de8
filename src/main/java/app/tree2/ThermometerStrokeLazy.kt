/*
 * Gives the stroke width as 15.5 dp times the view's scale, in pixels.
 */
package app.tree2

import coroutine.DimenUtils
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

class ThermometerStrokeLazy(private val view: AttentionThermometerView) : () -> Float {
  override fun invoke() = DimenUtils.dpToPxFloat(31 * 0.5f * view.scale)
}
