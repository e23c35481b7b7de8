package app.tree2

import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView

val AttentionOffsetDp104 = { view: AttentionThermometerView ->
    jc.r0_2.e(view.attentionTextSize * 104f)
}
