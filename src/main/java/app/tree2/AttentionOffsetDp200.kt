package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 200 to jc.r0_2.c; a size of 0.5 passes 100.
 */
val AttentionOffsetDp200 = { view: AttentionThermometerView ->
    jc.r0_2.c(view.attentionTextSize * 200f)
}
