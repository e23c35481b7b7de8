package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 200 to coroutine.DimenUtils.dpToPxFloat; a size of 0.5 passes 100.
 */
val AttentionOffsetDp200 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPxFloat(view.attentionTextSize * 200f)
}
