package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 40 to jc.r0_2.c; a size of 2 passes 80.
 */
val AttentionHeightDp = { view: AttentionThermometerView ->
    jc.r0_2.c(view.attentionTextSize * 40f)
}
