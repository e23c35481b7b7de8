/*
 * Race layout sizes given in dp and converted to pixels once, when the object is first accessed.
 */
package course.newrace.car

import coroutine.DimenUtils

object NewRaceDimens {
    val itemSize = DimenUtils.dpToPxInt(38f)
    val itemMargin = DimenUtils.dpToPx(40f)
    //每一环道的宽度
    val laneWidth = DimenUtils.dpToPx(300f)

    //整条赛道的长度
    val trackLength = DimenUtils.dpToPx(360f)

    val raceDuration = DimenUtils.dpToPxInt(120_000f)
}
