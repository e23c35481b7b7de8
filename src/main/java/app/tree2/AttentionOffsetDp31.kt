package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 31 to jc.r0_2.c; a size of 2 passes 62.
 */
val AttentionOffsetDp31 = { view: AttentionThermometerView ->
    jc.r0_2.c(view.attentionTextSize * 31f)
}
