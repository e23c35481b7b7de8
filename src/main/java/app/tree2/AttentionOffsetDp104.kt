/*
 * Passes attentionTextSize times 104 to dpToPx; size 2 passes 208.
 */
package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

val AttentionOffsetDp104 = { view: AttentionThermometerView ->
    coroutine.DimenUtils.dpToPx(view.attentionTextSize * 104f)
}
