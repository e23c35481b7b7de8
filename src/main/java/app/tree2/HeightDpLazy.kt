/*
 * Gives the bubble height as 20 dp times the view's scale, in pixels.
 */
package app.tree2

import coroutine.DimenUtils

internal class HeightDpLazy(private val view: FloatingBubbleView) : () -> Float {
  override fun invoke() = DimenUtils.dpToPxFloat(40 * 0.5f * view.scale)
}
