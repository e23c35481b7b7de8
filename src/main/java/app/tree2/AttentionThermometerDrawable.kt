/*
 * Loads the thermometer background drawable with the context's theme and bounds it from the origin
 * to carWidthOf by carLottieOf of the view.
 */
package app.tree2

import android.content.Context
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView
import tech.velvivan.jalrivia.teacher.R

val AttentionThermometerDrawable = { view: AttentionThermometerView, context: Context ->
    view.resources.getDrawable(R.drawable.course_tree_bg_thermometer, context.theme).apply {
        setBounds(0, 0, AttentionThermometerView.carWidthOf(view), AttentionThermometerView.carLottieOf(view))
    }
}
