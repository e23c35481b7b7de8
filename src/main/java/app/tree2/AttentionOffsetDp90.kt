package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 90 to jc.r0_2.c; a size of 2 passes 180.
 */
val AttentionOffsetDp90 = { view: AttentionThermometerView ->
    jc.r0_2.c(view.attentionTextSize * 90f)
}
