package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 151 to coroutine.DimenUtils.dpToPx; a size of 2 passes 302.
 */
val AttentionOffsetDp151 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPx(view.attentionTextSize * 151f)
}
