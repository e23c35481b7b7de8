/*
 * Loads the thermometer face drawable with the given context's theme. It sets the bounds to a
 * square at the origin with side faceSize, and tints it with the stroke paint's current colour.
 */
package app.tree2

import android.content.Context
import android.graphics.drawable.Drawable
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView
import tech.velvivan.jalrivia.teacher.R

class ThermometerFaceLazy(
  private val view: AttentionThermometerView,
  private val context: Context
) : () -> Drawable {
  override fun invoke() =
    view.resources.getDrawable(R.drawable.course_tree_thermometer_face, context.theme)
      .apply {
        setBounds(0, 0, view.faceSize, view.faceSize)
        setTint(view.strokePaint.color)
      }
}
