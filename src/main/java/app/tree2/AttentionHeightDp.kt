package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 40 to coroutine.DimenUtils.dpToPxFloat; a size of 2 passes 80.
 */
val AttentionHeightDp = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPxFloat(view.attentionTextSize * 40f)
}
