/*
 * Returns DimenUtils.dpToPxFloat(11.0f), recomputed on every invoke.
 */
package app.lanriria

import coroutine.DimenUtils

object Dp11MarginSupplier : Function0<Float> {

    override fun invoke() : Float {
        return DimenUtils.dpToPxFloat(11.0f)
    }
}
