/*
 * Holds ten dp converted to pixels, computed once when Dimens is first accessed.
 */
package app.dimens

import coroutine.DimenUtils

object Dimens {
    val TEN_DP_PX = DimenUtils.dpToPx(10f)
}
