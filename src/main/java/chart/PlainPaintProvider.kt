/*
 * Supplies a new anti-aliased Paint with default settings on each call.
 */
package chart

import android.graphics.Paint

object PlainPaintProvider: Function0<Paint> {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
