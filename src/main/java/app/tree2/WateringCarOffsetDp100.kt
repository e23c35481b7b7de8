package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

/**
 * Passes scale times 100 to coroutine.DimenUtils.dpToPx; scale 1.5 passes 150.
 */
val WateringCarOffsetDp100 = { view: WateringCarView ->
    coroutine.DimenUtils.dpToPx(view.scale * 100f)
}
