package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

/**
 * Passes scale times 250 to coroutine.DimenUtils.dpToPx; scale 0.4 passes 100.
 */
val WateringCarOffsetDp250 = { view: WateringCarView ->
    coroutine.DimenUtils.dpToPx(view.scale * 250f)
}
