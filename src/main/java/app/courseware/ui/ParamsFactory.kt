/*
 * Creates fresh RadioGroup layout params on each call: wrap-content width, match-parent height,
 * weight 1 and a 20 dp end margin.
 */
package app.courseware.ui

import android.view.ViewGroup
import android.widget.RadioGroup
import coroutine.DimenUtils

object ParamsFactory : () -> RadioGroup.LayoutParams {
    override fun invoke(): RadioGroup.LayoutParams {
        val params = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f
        )
        params.marginEnd = DimenUtils.dpToPx(20f)
        return params
    }

}
