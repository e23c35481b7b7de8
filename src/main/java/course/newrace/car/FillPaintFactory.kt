/*
 * Builds a fresh anti-aliased paint that fills shapes, on each call.
 */
package course.newrace.car

import android.graphics.Paint

object FillPaintFactory : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).also { it.style = Paint.Style.FILL }
}
