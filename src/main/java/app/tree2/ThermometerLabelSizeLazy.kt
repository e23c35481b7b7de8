/*
 * Gives the label size as 41.5 dp times the view's scale, in pixels.
 */
package app.tree2

import coroutine.DimenUtils
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

class ThermometerLabelSizeLazy(private val view: AttentionThermometerView) : () -> Float {
  override fun invoke() = DimenUtils.dpToPxFloat(83 * 0.5f * view.scale)
}
