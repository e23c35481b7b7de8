package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 31 to coroutine.DimenUtils.dpToPxFloat; a size of 2 passes 62.
 */
val AttentionOffsetDp31 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPxFloat(view.attentionTextSize * 31f)
}
