/*
 * Loads the attention background drawable with the given context's theme. It sets the drawable's
 * bounds to a square at the origin whose side is the view's backgroundSize, and tints it with the
 * stroke paint's current colour.
 */
package app.tree2

import android.content.Context
import android.graphics.drawable.Drawable
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView
import tech.velvivan.jalrivia.teacher.R

internal class ThermometerBackgroundLazy(
  private val view: AttentionThermometerView,
  private val context: Context
) : () -> Drawable {
  override fun invoke() =
    view.resources.getDrawable(R.drawable.course_tree_bg_attention, context.theme)
      .apply {
        setBounds(0, 0, view.backgroundSize, view.backgroundSize)
        setTint(view.strokePaint.color)
      }
}
