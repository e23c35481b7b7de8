/*
 * Gives the y baseline that vertically centres text drawn with the view's text paint on
 * attentionTextCenterY. Ascent is negative and descent positive, so subtracting their average
 * moves the baseline down by half the glyph box.
 */
package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

class CarTextBaselineLazy(private val view: WateringCarView) : () -> Float {
  override fun invoke(): Float {
    val fontMetrics = view.textPaint.fontMetrics
    return view.attentionTextCenterY - (fontMetrics.ascent + fontMetrics.descent) / 2
  }
}
