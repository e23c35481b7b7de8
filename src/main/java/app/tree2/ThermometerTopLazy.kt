/*
 * Gives the top offset as 44 dp times the view's scale, as whole pixels.
 */
package app.tree2

import coroutine.DimenUtils
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

class ThermometerTopLazy(private val view: AttentionThermometerView) : () -> Int {
  override fun invoke() = DimenUtils.dpToPx(88 * 0.5f * view.scale)
}
