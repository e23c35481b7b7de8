package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

/**
 * Passes scale times 250 to jc.r0_2.e; scale 0.4 passes 100.
 */
val WateringCarOffsetDp250 = { view: WateringCarView ->
    jc.r0_2.e(view.scale * 250f)
}
