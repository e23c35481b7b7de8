/*
 * Holds three attention color resources, low to high, beside three ascending thresholds: 0, 35 and
 * 80.
 */
package app.tree2

import tech.velvivan.jalrivia.teacher.R

object AttentionLevels {
    val attentionColors = intArrayOf(
        R.color.course_plant_tree_attention_low,
        R.color.course_plant_tree_attention_middle,
        R.color.course_plant_tree_attention_high
    )

    val attentionThresholds = floatArrayOf(0.0F, 35.0F, 80.0F)
}
