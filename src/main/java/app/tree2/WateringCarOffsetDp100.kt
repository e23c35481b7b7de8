package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

/**
 * Passes scale times 100 to jc.r0_2.e; scale 1.5 passes 150.
 */
val WateringCarOffsetDp100 = { view: WateringCarView ->
    jc.r0_2.e(view.scale * 100f)
}
