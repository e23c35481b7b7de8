/*
 * Builds the anti-aliased stroke paint for the thermometer, with round caps and the low-attention
 * colour resource.
 */
package app.tree2

import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView
import tech.velvivan.jalrivia.teacher.R

internal class ThermometerPaintLazy(
  private val context: Context,
  private val thermometer: AttentionThermometerView
) : () -> Paint {
  override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = ContextCompat.getColor(context, R.color.course_plant_tree_attention_low)
    strokeCap = Paint.Cap.ROUND
    style = Paint.Style.STROKE
    // The width is copied from the view when the paint is built, so a later change to the view's
    // stroke width is not picked up.
    strokeWidth = thermometer.strokeWidth
  }
}
