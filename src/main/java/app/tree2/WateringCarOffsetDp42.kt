package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

/**
 * Passes scale times 42 to coroutine.DimenUtils.dpToPxFloat; scale 2 passes 84.
 */
val WateringCarOffsetDp42 = { view: WateringCarView ->
    coroutine.DimenUtils.dpToPxFloat(view.scale * 42f)
}
