package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 9 to coroutine.DimenUtils.dpToPx; a size of 2 passes 18.
 */
val AttentionOffsetDp9 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPx(view.attentionTextSize * 9f)
}
