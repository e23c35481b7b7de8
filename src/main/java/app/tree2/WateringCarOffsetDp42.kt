package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

/**
 * Passes scale times 42 to jc.r0_2.c; scale 2 passes 84.
 */
val WateringCarOffsetDp42 = { view: WateringCarView ->
    jc.r0_2.c(view.scale * 42f)
}
