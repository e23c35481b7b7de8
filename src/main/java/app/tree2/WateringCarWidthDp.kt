/*
 * Passes scale times 25 to spToPx; scale 2 passes 50.
 */
package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import jalrivia.promote.util.spToPx

val WateringCarWidthDp = { view: WateringCarView ->
    spToPx(view.scale * 25f)
}
