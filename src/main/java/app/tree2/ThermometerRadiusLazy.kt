/*
 * Gives the radius as 28 sp times the view's scale, in pixels.
 */
package app.tree2

import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

internal class ThermometerRadiusLazy(private val view: AttentionThermometerView) : () -> Float {
  override fun invoke() = spToPx(view.scale * 28)
}
