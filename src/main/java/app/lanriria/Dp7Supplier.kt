package app.lanriria

import coroutine.DimenUtils

object Dp7Supplier : Function0<Float> {

    override fun invoke() : Float {
        // Passes 7.0f through DimenUtils.dpToPxFloat anew on every call, with no caching.
        return DimenUtils.dpToPxFloat(7.0f)
    }
}
