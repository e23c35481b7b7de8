package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 90 to coroutine.DimenUtils.dpToPxFloat; a size of 2 passes 180.
 */
val AttentionOffsetDp90 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPxFloat(view.attentionTextSize * 90f)
}
