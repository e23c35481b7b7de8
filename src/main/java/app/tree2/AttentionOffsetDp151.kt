package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

/**
 * Passes attentionTextSize times 151 to jc.r0_2.e; a size of 2 passes 302.
 */
val AttentionOffsetDp151 = { view: AttentionThermometerView ->
    jc.r0_2.e(view.attentionTextSize * 151f)
}
