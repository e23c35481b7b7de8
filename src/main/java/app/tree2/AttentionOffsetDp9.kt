package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 9 to jc.r0_2.e; a size of 2 passes 18.
 */
val AttentionOffsetDp9 = { view: AttentionThermometerView ->
    jc.r0_2.e(view.attentionTextSize * 9f)
}
