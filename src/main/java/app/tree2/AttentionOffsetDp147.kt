package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 147.5 to jc.r0_2.e; a size of 2 passes 295.
 */
val AttentionOffsetDp147 = { view: AttentionThermometerView ->
    jc.r0_2.e(view.attentionTextSize * 147.5f)
}
