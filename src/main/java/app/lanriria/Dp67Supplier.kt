package app.lanriria

import coroutine.DimenUtils

object Dp67Supplier : Function0<Float> {

    override fun invoke() : Float {
        // Passes 67.0f through DimenUtils.dpToPxFloat anew on every call, with no caching.
        return DimenUtils.dpToPxFloat(67.0f)
    }
}
