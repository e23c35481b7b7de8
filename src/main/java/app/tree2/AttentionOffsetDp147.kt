package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 147.5 to coroutine.DimenUtils.dpToPx; a size of 2 passes 295.
 */
val AttentionOffsetDp147 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPx(view.attentionTextSize * 147.5f)
}
