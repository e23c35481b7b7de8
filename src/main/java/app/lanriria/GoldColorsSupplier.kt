/*
 * Supplies five gold progress colour resource ids, the same count as GoldOffsetsSupplier's stops,
 * as a new array per call.
 */
package app.lanriria

import tech.velvivan.jalrivia.teacher.R

object GoldColorsSupplier : Function0<IntArray> {
    override operator fun invoke(): IntArray {
        return intArrayOf(R.color.course_dig_gold_progress_1, R.color.course_dig_gold_progress_2, R.color.course_dig_gold_progress_3, R.color.course_dig_gold_progress_4, R.color.course_dig_gold_progress_5)
    }
}
